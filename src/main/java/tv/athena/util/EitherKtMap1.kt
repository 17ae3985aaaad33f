/*
 * Wraps the right function of an Either value as a reflective function reference. Invoke calls
 * right on the receiver, and name, owner and signature describe that method.
 */
package tv.athena.util

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EitherKtMap1(receiver: Either<Any?, Any?>) : FunctionReference(1, receiver), (Any?) -> Either.Right<Any?, Any?> {
    override fun invoke(p1: Any?): Either.Right<Any?, Any?> = (receiver as Either<Any?, Any?>).right(p1)

    override val name: String
        get() = "right"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Either::class.java)

    override fun getSignature(): String = "right(Ljava/lang/Object;)Ltv/athena/util/Either\$Right;"
}
