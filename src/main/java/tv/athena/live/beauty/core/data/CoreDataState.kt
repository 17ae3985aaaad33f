/*
 * Four load states for core data, from NONE (not yet loaded) through LOAD and RELOAD to FINISH.
 */
package tv.athena.live.beauty.core.data

enum class CoreDataState{
    NONE,       //没加载
    LOAD,
    RELOAD,
    FINISH
}
