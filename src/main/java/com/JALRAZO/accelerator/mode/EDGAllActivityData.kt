/*
 * Activity response with remaining bonus, revive count, VIP flag and a nullable list whose entries
 * may also be null.
 */
package com.JALRAZO.accelerator.mode

data class EDGAllActivityData(
    val bonus_left: Double?,
    val list: List<Activitys?>?,
    val revive: Int?,
    val vip: Boolean?
){
    /**
     * Start times, status and choose are var, so entries can change in place; choose and period
     * are the only non-null fields.
     */
    data class Activitys(
        val bonus: Int?,
        val bonus_people: Int?,
        val period: Int,
        var reserve_start: String?,
        var start_time: String?,
        var status: Int?,
        val title: String?,
        var choose: Boolean
    )
}
