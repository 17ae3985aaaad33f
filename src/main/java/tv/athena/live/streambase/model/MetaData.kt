package tv.athena.live.streambase.model

/**
 * Extra meta data an anchor attaches to the published stream.
 */
class MetaData
