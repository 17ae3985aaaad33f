/*
 * Holds one reported parameter's ids, names and current value, with a readable toString.
 */
package beauty.report

class BasicParams (
    val ovoId: Int,
    val ovoName: String,
    val ofName: String,
    val curValue: Float
) {
    override fun toString(): String {
        return "BasicParams(ovoId=$ovoId, ovoName=$ovoName, ofName=$ofName, curValue=$curValue)"
    }
}
