package app.common

import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails

/**
 * Dashboard data the exercise rows read for their visit badges: settingsRes the app-init data
 * (s turns badges on), visitRes the details answer (da: visit progress per category).
 */
object Constants {
    @JvmField
    var settingsRes: DataArDetails? = null
    @JvmField
    var visitRes: DataArDetails? = null
}
