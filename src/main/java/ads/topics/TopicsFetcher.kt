package ads.topics

import adservices.TopicsProvider
import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import ca.r
import executors.CallbackExecutor
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Adapts the callback-based platform TopicsManager to a suspending TopicsProvider.
 */
abstract class TopicsFetcher : TopicsProvider {

    val topicsManager: TopicsManager

    constructor(topicsManager: TopicsManager) {
        this.topicsManager = topicsManager
    }

    /**
     * Suspends until the platform delivers a response. Cancelling the coroutine stops the wait. A
     * new executor is created for every call.
     */
    override suspend fun fetchTopics(request: TopicsRequest): TopicsResult? {
        // Build platform request from SDK-agnostic request
        val platformRequest: GetTopicsRequest = buildRequest(request)

        // Bridge callback-based platform API to suspending function (cancellable)
        val platformResponse: GetTopicsResponse = suspendCancellableCoroutine { cont ->
            val executor = CallbackExecutor(8)
            val outcomeReceiver = r.b(cont)

            // Start platform request; result (or error) delivered to `cont`
            topicsManager.getTopics(platformRequest, executor, outcomeReceiver)
        }

        // Convert platform response to SDK-agnostic result
        return fromPlatformResponse(platformResponse)
    }

    // NOT final; customize TopicsRequest or how they are filled.
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        // Only the ads SDK name is set; every other request option keeps the platform default.
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
    }

    // Converts the platform topics into a TopicsResult
    private fun fromPlatformResponse(response: GetTopicsResponse): TopicsResult {
        val platformTopics: MutableList<Topic?> = response.getTopics()
        // Topics keep the platform's order, and an empty response gives an empty result. A null
        // entry throws when mapped. This path never returns null.
        return TopicsResult(
            (platformTopics.map { TopicItem(it!!.getTopicId(), it.getTaxonomyVersion(), it.getModelVersion())})

        )
    }
}
