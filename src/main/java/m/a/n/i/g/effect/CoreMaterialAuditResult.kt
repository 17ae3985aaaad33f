/*
 * Plain holder that pairs a material id with an integer audit status, with a readable toString.
 */
package m.a.n.i.g.effect

/**
 * 美颜道具审核结果
 */
class CoreMaterialAuditResult(
    /**
     * 美颜道具id
     */
    val materialId: String,
    /**
     * 审核结果
     */
    val status: Int,
) {
    override fun toString(): String = "CoreMaterialAuditResultUnicast(materialId='$materialId', status=$status)"
}
