package app.arch.holder

/**
 * The components' shared event channel that AppComponentManager holds and hands out.
 */
class ComponentConfig2
