package app.coroutine

import ads.topics.TopicsRequest

// Suspend lambda body: forwards the request to the source's provider and returns its result
internal suspend fun callSuspend(
    source: TopicsSource,
    request: TopicsRequest
) =
    source.provider.fetchTopics(
        request
    )
