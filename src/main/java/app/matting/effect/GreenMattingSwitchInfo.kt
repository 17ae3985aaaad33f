/*
 * Holds whether green matting is switched on.
 */
package app.matting.effect

data class GreenMattingSwitchInfo constructor(
        var open : Boolean,
)
