package app.beauty.live

/*
 * The call forms of the login and common data properties, for the callers that read them as getX().
 */

fun BeautyDataSource.getLiveTimestamp() = liveTimestamp

fun BeautyDataSource.getStreamInfoFlow() = streamInfoFlow

fun CommonDataService.getChannelConfig() = channelConfig

fun CommonDataService.getEffectApplyStatisticsCallback() = effectApplyStatisticsCallback

fun CommonDataService.getOldDataMigrationProvider() = oldDataMigrationProvider
