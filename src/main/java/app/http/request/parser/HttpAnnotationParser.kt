/*
 * Turns annotations on a service method and its parameters into calls on a RequestBuilder2.
 * applyHttpMethod reads a Get, Post, PUT or DELETE annotation, looks up its base URL in a mapping
 * table, can move that base to https, and sets the method and raw URL. applyParameters then runs
 * applyParameter once per parameter annotation, which checks the argument's declared type and
 * routes the value into headers, form params, query params, multipart parts or the body. A type
 * mismatch raises an IllegalArgumentException built through paramError, formatException and
 * buildException, while an unknown annotation is only logged.
 */
package app.http.request.parser

import android.util.Log
import app.http2.RequestBuilder2
import app.http.util.TypeUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.DELETE
import tv.athena.http.api.annotations.Field
import tv.athena.http.api.annotations.FieldMap
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.GetParamMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.HeaderMap
import tv.athena.http.api.annotations.PUT
import tv.athena.http.api.annotations.Part
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.QueryMap
import tv.athena.http.api.annotations.Url

object HttpAnnotationParser {

    /**
     * Both prefixes are mutable and read on every upgradeScheme call, and httpPrefix is compiled
     * as a regular expression each time.
     */
    internal var httpPrefix = "http:"
    internal var httpsPrefix = "https:"

    // Switches an http: URL to https: when requested; https: URLs are returned unchanged.
    fun upgradeScheme(url: String, upgrade: Boolean): String {
        // An https: URL is returned first, so it is never rewritten whatever the upgrade flag
        // says.
        if (url.startsWith(httpsPrefix)) {
            return url
        }
        if (upgrade) {
            return httpPrefix.toRegex().replaceFirst(url, replacement = httpsPrefix)
        }
        return url
    }

    /**
     * Appends a fixed parameter marker to the message and passes it to String.format, so the
     * message itself is the format string for args.
     */
    fun paramError(
        message: String,
        vararg args: Any?
    ): RuntimeException {
        return formatException("$message (parameter #)", *args)
    }

    fun formatException(format: String, vararg args: Any?): RuntimeException {
        return buildException(null, format, *args)
    }

    /**
     * Wraps the formatted text in an IllegalArgumentException with throwable as its cause; the
     * caller decides whether to throw it.
     */
    fun buildException(
        throwable: Throwable?,
        format: String,
        vararg args: Any?
    ): RuntimeException {
        return IllegalArgumentException(String.format(format, *args), throwable)
    }

    fun <T:Any> applyHttpMethod(
        mBuilder: RequestBuilder2<T>,
        annotation: Annotation,
        mBaseUrlMap: Map<String, String>?,
        mConfigHttps: Boolean
    ) {
        // These defaults stay in place when the annotation is none of the four verbs, which gives
        // GET with an empty URL.
        var baseUrlMapKey = ""
        var serverUrl = ""
        var httpMethod = "GET"
        var baseUrl = ""
        when (annotation) {
            is Get -> {
                baseUrlMapKey = annotation.baseUrlMapping
                serverUrl = annotation.url
            }
            is Post -> {
                baseUrlMapKey = annotation.baseUrlMapping
                serverUrl = annotation.url
                httpMethod = "POST"
            }
            is PUT -> {
                baseUrlMapKey = annotation.baseUrlMapping
                serverUrl = annotation.url
                httpMethod = "PUT"
            }
            is DELETE -> {
                baseUrlMapKey = annotation.baseUrlMapping
                serverUrl = annotation.url
                httpMethod = "DELETE"
            }
        }

        // A null map or a missing key leaves baseUrl empty, so the raw URL is then just the
        // annotation's url.
        mBaseUrlMap?.let {
            it[baseUrlMapKey]?.let { newUrl ->
                baseUrl = newUrl
            }
        }

        mBuilder.setMethod(httpMethod)
        mBuilder.setRawUrl(upgradeScheme(baseUrl, mConfigHttps) + serverUrl)
    }


    /**
     * Map-typed annotations validate the declared generic type with checkMapType before the
     * unchecked cast, and scalar params use toString, so a null argument becomes the text null.
     */
    fun <T> applyParameter(
        mBuilder: RequestBuilder2<T>,
        annotation: Annotation,
        mType: Type,
        mArgs: Any?
    ) {
        val rawParameterType = TypeUtils.rawType(mType)
        when (annotation) {
            is Url -> {
                if (rawParameterType != String::class.java) {
                    throw paramError("@Url  must be of type String: $rawParameterType")
                }
                // The argument's text form replaces the builder's base URL.
                mBuilder.baseUrl = mArgs.toString()
            }
            is Header -> {
                if (rawParameterType != String::class.java) {
                    throw paramError("@Header  must be of type String: $rawParameterType")
                }
                mBuilder.addHeader(annotation.key, mArgs as String)
            }
            is HeaderMap -> {
                checkMapType(rawParameterType, mType)
                mBuilder.addHeaders(mArgs as Map<String, String>)
            }
            is PostParam -> {//field
                // PostParam and Field behave the same way, as do PostParamMap and FieldMap,
                // GetParam and Query, and GetParamMap and QueryMap.
                mBuilder.addHttpParam(annotation.key, mArgs.toString())
            }
            is PostParamMap -> {//fields
                checkMapType(rawParameterType, mType)
                mBuilder.addHttpParams(mArgs as Map<String, String>)
            }
            is GetParam -> {
                mBuilder.appendQueryParam(annotation.key, mArgs.toString())
            }
            is GetParamMap -> {
                checkMapType(rawParameterType, mType)
                mBuilder.appendQueryParams(mArgs as Map<String, String>)
            }
            is Part -> {
                // The multipart type is recorded before the argument check, so it is set even when
                // the exception below is thrown.
                mBuilder.setMultiPartType(annotation.multipartType)
                if (mArgs is IMultipartBody) {
                    mBuilder.setMultipartBody(mArgs)
                } else {
                    throw paramError("@Part  must be of type MultipartBody: $rawParameterType")
                }
            }
            is PartList -> {
                mBuilder.setMultiPartType(annotation.multipartType)
                if (!List::class.java.isAssignableFrom(rawParameterType)) {
                    throw paramError("List parameter type must be List")
                }

                // Finds the List view of the declared type so its element type can be read even
                // when the parameter is a List subtype.
                val iterableType = TypeUtils.getSupertype(mType,
                    rawParameterType!!, List::class.java)

                // The element's raw type must be IMultipartBody or a subtype, and a List view
                // without type arguments is rejected in the else branch.
                if (iterableType is ParameterizedType) {
                    val type = TypeUtils.getTypeArgument(0, iterableType)
                    if (!IMultipartBody::class.java.isAssignableFrom(
                            TypeUtils.rawType(type)
                        )) {
                        throw paramError("PartList   must be of type IMultipageBody -> Type $type")
                    }
                    mBuilder.setMultipartBodies(mArgs as List<IMultipartBody>)
                } else {
                    throw paramError("List must include generic types (e.g., List<IMultipartBody>)")
                }


            }
            is Field -> {
                mBuilder.addHttpParam(annotation.key, mArgs.toString())
            }
            is FieldMap -> {
                checkMapType(rawParameterType, mType)
                mBuilder.addHttpParams(mArgs as Map<String, String>)
            }
            is Query -> {
                mBuilder.appendQueryParam(annotation.key, mArgs.toString())
            }
            is QueryMap -> {
                checkMapType(rawParameterType, mType)
                mBuilder.appendQueryParams(mArgs as Map<String, String>)
            }
            is Body -> {
                // A null argument is skipped, which leaves any body already on the builder in
                // place.
                mArgs?.let {
                    mBuilder.setBody(it)
                }
            }
            else -> {
                // The argument is then not applied to the request at all.
                Log.e(
                    "HttpService:",
                    "else ----------------------->annotation:" + annotation.javaClass.name
                )
            }
        }
    }


    /**
     * The key and value type arguments are compared to String by equality, so Map<String, Int>
     * fails on its value and a Map without type arguments fails in the else branch.
     */
    fun checkMapType(rawParameterType: Class<*>?, mType: Type) {
        if (!Map::class.java.isAssignableFrom(rawParameterType)) {
            throw paramError("Map parameter type must be Map")
        }

        val mapType = TypeUtils.getSupertype(mType,
            rawParameterType!!,
            Map::class.java)
        if (mapType is ParameterizedType) {
            val keyType = TypeUtils.getTypeArgument(0, mapType)
            val valueType = TypeUtils.getTypeArgument(1, mapType)

            if (String::class.java != keyType || String::class.java != valueType) {
                throw paramError("Map keys or values must be of type String -> keyType:$keyType ,valueType $valueType")
            }
        } else {
            throw paramError("Map must include generic types (e.g., Map<String, String>)")
        }
    }


    /**
     * Every annotation of a single parameter is applied in array order to the same argument, so
     * one argument can feed several targets.
     */
    fun <T> applyParameters(
        mBuilder: RequestBuilder2<T>,
        annotations: Array<Annotation>,
        mType: Type,
        mArgs: Any?
    ) {
        for (annotation in annotations) {
            applyParameter(mBuilder, annotation, mType, mArgs)
        }
    }
}
