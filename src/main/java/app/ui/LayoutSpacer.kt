package app.ui

/**
 * An empty class with no members, state or behaviour.
 */
class LayoutSpacer
