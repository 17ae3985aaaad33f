package app.http.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Reflection helpers for reading the generic types of the declarative HTTP interfaces.
 */
object TypeUtils {

    /**
     * The class behind [type]: List<String> gives List, a wildcard its upper bound, a type
     * variable Object.
     */
    fun rawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(rawType(type.genericComponentType), 0).javaClass
        is WildcardType -> rawType(type.upperBounds[0])
        else -> Any::class.java
    }

    fun getRawType(type: Type): Class<*> = rawType(type)

    /**
     * The first type argument of [type] (IRequest<User> gives User); Object when it has none.
     */
    fun typeArgument(type: Type): Type =
        if (type is ParameterizedType) getParameterUpperBound(0, type) else Any::class.java

    fun getTypeArgument(index: Int, type: ParameterizedType): Type = type.actualTypeArguments[index]

    /**
     * The argument at [index], a wildcard replaced by its upper bound (List<out Foo> gives Foo).
     */
    fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
        val argument = type.actualTypeArguments[index]
        return if (argument is WildcardType) argument.upperBounds[0] else argument
    }

    /**
     * [context] seen as its [supertype], with the type variables of the way up bound to the
     * arguments of [context]: HashMap<String, Int> as Map gives Map<String, Int>.
     */
    fun getSupertype(context: Type, contextRawType: Class<*>, supertype: Class<*>): Type {
        if (contextRawType == supertype) {
            return context
        }
        val bindings = HashMap<TypeVariable<*>, Type>()
        if (context is ParameterizedType) {
            contextRawType.typeParameters.forEachIndexed { i, variable ->
                bindings[variable] = context.actualTypeArguments[i]
            }
        }
        val parents = contextRawType.genericInterfaces.toMutableList()
        contextRawType.genericSuperclass?.let { parents.add(it) }
        for (parent in parents) {
            val parentRaw = rawType(parent)
            if (supertype.isAssignableFrom(parentRaw)) {
                return getSupertype(bind(parent, bindings), parentRaw, supertype)
            }
        }
        return supertype
    }

    private fun bind(type: Type, bindings: Map<TypeVariable<*>, Type>): Type = when (type) {
        is TypeVariable<*> -> bindings[type] ?: type
        is ParameterizedType -> BoundType(
            type.rawType,
            type.ownerType,
            type.actualTypeArguments.map { bind(it, bindings) }.toTypedArray()
        )
        else -> type
    }

    private class BoundType(
        private val raw: Type,
        private val owner: Type?,
        private val arguments: Array<Type>
    ) : ParameterizedType {
        override fun getRawType(): Type = raw
        override fun getOwnerType(): Type? = owner
        override fun getActualTypeArguments(): Array<Type> = arguments.clone()
        override fun toString(): String = "${raw.typeName}<${arguments.joinToString { it.typeName }}>"
    }
}
