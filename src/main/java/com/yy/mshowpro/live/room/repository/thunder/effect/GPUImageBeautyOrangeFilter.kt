/*
 * Runs an OrangeFilter beauty and lookup-table pipeline as one GPU processing stage on camera or
 * video textures. onInit creates the OrangeFilter context, its two filters, a framebuffer and two
 * shader programs, and binds a Handler to the calling thread's looper. The queue methods post
 * setting changes to that looper, or store them for onInit to apply. Each drawFrame copies the
 * input into an RGBA texture through the framebuffer, runs the enabled OrangeFilter passes by
 * ping-ponging between two textures, then draws the result into the framebuffer that was bound
 * before. onDestroy frees the GL objects and OrangeFilter handles, and needs onInit to have run
 * first.
 */
package com.yy.mshowpro.live.room.repository.thunder.effect

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import app.annotation.DependencyHolder
import app.live.filter.gl.GLTextureUtils
import com.orangefilter.OrangeFilter
import tv.athena.live.videoeffect.engine.Drawable2d
import com.yy.mediaframework.gpuimage.custom.IGPUProcess
import com.yy.mediaframework.gpuimage.util.GLShaderProgram
import com.yy.mediaframework.gpuimage.util.GLTexture
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import tv.athena.klog.api.KLog

class GPUImageBeautyOrangeFilter : IGPUProcess {

    //private variables
    private val mOrangeFilterParam = OrangeFilter.OF_Paramf()
    /**
     * Filled by getEffectInfo in setBeautyEffect; the first entry of its filterList is the filter
     * id the loaded effect is driven through.
     */
    private val mEffectInfo: OrangeFilter.OF_EffectInfo? = OrangeFilter.OF_EffectInfo()
    private val mFrameData = OrangeFilter.OF_FrameData()
    private var mCurrentPhoneLevel: Int = 0
    /**
     * drawFrame compares this with mCurrentPhoneLevel and, when they differ, adopts it and
     * rebuilds the beauty filter through resetBeauty; level 2 also makes applyPostFilters and
     * applyWitnessEffect skip their passes.
     */
    private var mToSetPhoneLevel = 0

    private var mOFHandler:Handler? = null;
    private var mOutputTexture: GLTexture? = null
    private var mSecondaryTexture: GLTexture? = null
    /**
     * One framebuffer, generated in onInit, renders into mOutputTexture; mPrevFBOId keeps the
     * binding active before each frame so it can be restored.
     */
    private var mFBOId: IntBuffer? = null
    private var mPrevFBOId: IntBuffer? = null

    /**
     * OrangeFilter ids where 0 means not created, which releaseOrangeFilter relies on to skip
     * destroy calls.
     */
    private var mOFContext = 0
    private var mOFLookupId = 0
    private var mOFBeautyId = 0
    /**
     * Handle of an effect loaded from file, while mBeauty5EffectByFile is the filter id inside it:
     * parameters and applyFrame use the filter id, destroyEffect uses the handle.
     */
    private var mFBeauty5EffectHandle = 0
    private var mBeauty5EffectByFile = 0

    /**
     * Input texture target from onInit; GL_TEXTURE_EXTERNAL_OES selects the external sampler
     * shader and enables the direct draw when no effect is active.
     */
    private var mTextureTarget = 0;
    private var mOutputWidth = 0;
    private var mOutputHeight = 0;

    /**
     * Flags read by hasActiveEffect; any true one routes drawFrame through the framebuffer
     * pipeline.
     */
    private var mIsLutEnabled = false;
    private var mIsBeautyEnabled = false;
    private var mIsEffectWitnessEnabled = false;
    private var mIsEffectSharpen = false;
    private var mIsEffectSmooth = false;
    private var mIsEffectWhiten = false;
    private var mIsEffectLut = false;
    private var mIsEffectSticker = false;

    /**
     * Set at the end of onInit and cleared first in onDestroy; drawFrame draws nothing while it is
     * false.
     */
    private var mIsRdy = false;
    private var mBeautyProgram: GLShaderProgram? = null
    private var mPassThroughProgram: GLShaderProgram? = null

    /**
     * Direct and in native order because GL reads vertex attributes from native memory; sized at 4
     * bytes per float for the 8 corner coordinates and filled in onInit.
     */
    private val mVertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
    /**
     * Full-screen quad for the final pass-through draw, so that draw does not depend on the
     * caller's coordinates.
     */
    private val mRectDrawable: Drawable2d = Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE)

    /**
     * Path of the last lookup table loaded, so setWitnessEffect can skip reloading the same file.
     */
    private var mLutFile: String? = null
    /**
     * Pending values from queue calls made before onInit; only the latest of each kind is kept.
     * The floats default to 0, so onInit always applies both parameters.
     */
    private var mToBeautyEffect: String? = null
    private var mToWitnessEffect: String? = null
    private var mToBeautyParam = 0f
    private var mToWitnessParam = 0f

    companion object {
        /**
         * Public and mutable; read once when the companion initialises to build the external
         * variant.
         */
        var FRAGMENT_SHADER = "precision mediump float;\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform sampler2D uTexture0;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(uTexture0, vTexCoord);\n" +
                "    gl_FragColor = color; //vec4(color.y, color.y, color.y, 1.0);\n" +
                "}"

        /**
         * Built once at companion initialisation by swapping the sampler type and prepending the
         * extension directive; later assignments to FRAGMENT_SHADER do not change it.
         */
        val FRAGMENT_SHADER_EXTERNAL =
            "#extension GL_OES_EGL_image_external : require\n" +
                    FRAGMENT_SHADER.replace("uniform sampler2D uTexture0;", "uniform samplerExternalOES uTexture0;")
        /**
         * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left,
         * top-right), which drawQuad turns into two triangles covering the viewport.
         */
        private val QUAD_VERTICES = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
        )

        // Registers the OrangeFilter log callback once per process
        private val setOrangeFilterLog by lazy {
            val myCallBack: OrangeFilter.OF_LogListener = object : OrangeFilter.OF_LogListener {
                override fun logCallBackFunc(msg: String?) {
                    KLog.i("GPUImageBeautyOrangeFilter", "logCallBackFunc: $msg")
                }

                // Every message is logged at info level; the level argument is only printed.
                override fun logCallBackFunc2(msg: String?, level: Int) {
                    KLog.i("GPUImageBeautyOrangeFilter", "logCallBackFunc2: $msg, $level")
                }
            }
            OrangeFilter.setLogCallback(myCallBack)
        }
    }

    init {
        DependencyHolder.urlConfig.isDebuggable()
        KLog.i("GPUImageBeautyOrangeFilter", "GPUImageBeautyOrangeFilter construct")
        // Reading the lazy property forces the callback registration on the first construction
        // only.
        setOrangeFilterLog
    }

    /**
     * Must run on the thread that owns the GL context, since it builds programs and the
     * framebuffer and binds mOFHandler to this thread's looper.
     */
    override fun onInit(
        textureTarget: Int,
        width: Int,
        height: Int
    ) {
        KLog.i("GPUImageBeautyOrangeFilter", "GPUImageBeautyOrangeFilter onInit OF")
        // Runs first so the pending effects and parameters applied below have a context and
        // filters to target.
        initOrangeFilter()
        mTextureTarget = textureTarget

        mOutputWidth = width;
        mOutputHeight = height;
        val fragmentShader = if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            // Chosen per instance, so the shared FRAGMENT_SHADER keeps the 2D sampler for
            // later instances.
            FRAGMENT_SHADER_EXTERNAL
        } else {
            FRAGMENT_SHADER
        }
        // put leaves the position at the end, so it is reset to 0; drawQuad also rewinds it before
        // each use.
        mVertexBuffer.put(QUAD_VERTICES).position(0)
        mFBOId = IntBuffer.allocate(1)
        GLES20.glGenFramebuffers(1, mFBOId)

        mBeautyProgram = GLShaderProgram()
        mBeautyProgram!!.setProgram(
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = aPosition;\n" +
                    "    vTexCoord = aTextureCoord.xy;\n" +
                    "}",
            fragmentShader
        )
        mPassThroughProgram = GLShaderProgram()
        // Always samples a 2D texture, since it only ever reads mOutputTexture.
        mPassThroughProgram!!.setProgram(
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = aPosition;\n" +
                    "    vTexCoord = aTextureCoord.xy;\n" +
                    "}",
            "precision mediump float;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform sampler2D uTexture0;\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec4 color = texture2D(uTexture0, vTexCoord);\n" +
                    "    gl_FragColor = color; //vec4(color.y, color.y, color.y, 1.0);\n" +
                    "}"
        )
        mPrevFBOId = IntBuffer.allocate(1)

        // The !! throws if the calling thread has no Looper; queued setting changes later run on
        // this looper.
        mOFHandler = Handler(Looper.myLooper()!!);
        // Effects are applied before the parameters below, so a parameter is mapped against an
        // effect filter that was just loaded from a pending path.
        mToBeautyEffect?.let {
            setBeautyEffect(it)
            mToBeautyEffect = null;
        }
        mToWitnessEffect?.let {
            setWitnessEffect(it)
            mToWitnessEffect = null;
        }

        mIsRdy = true
        // Both calls write mIsBeautyEnabled, so the value left is the one from setWitnessParam;
        // with the default of 0 beauty stays off.
        setBeautyParam(mToBeautyParam);
        setWitnessParam(mToWitnessParam)
    }

    override fun onOutputSizeChanged(
        width: Int,
        height: Int
    ) {
        KLog.i("GPUImageBeautyOrangeFilter", "onOutputSizeChanged OF width: $width ,height: $height")
        // Only records the size; drawFrame reallocates both textures on its next call when they no
        // longer match.
        mOutputWidth = width;
        mOutputHeight = height;
    }

    override fun onDraw(
        textureName: Int,
        cubeBuffer: FloatBuffer
    ) {
        // The caller's buffer supplies texture coordinates, while positions come from this class's
        // full-screen quad.
        drawFrame(textureName, mVertexBuffer, cubeBuffer)
    }

    fun drawFrame(
        textureName: Int,
        vertexBuffer: FloatBuffer,
        textureBuffer: FloatBuffer
    ) {
        if (!mIsRdy) {
            KLog.e("GPUImageBeautyOrangeFilter", "onDraw not ready")
            return
        }
        // Texture objects are created lazily at the first ready frame and then kept until
        // onDestroy.
        if (mOutputTexture == null || mSecondaryTexture == null) {
            mOutputTexture = GLTexture(GLES20.GL_TEXTURE_2D)
            mSecondaryTexture = GLTexture(GLES20.GL_TEXTURE_2D)
        }
        // Both textures are resized together because passes swap their ids; for example, a change
        // from 720x1280 to 1080x1920 recreates both at 1080x1920 RGBA.
        if (mOutputTexture!!.width != mOutputWidth || mOutputTexture!!.height != mOutputHeight) {
            mOutputTexture!!.create(mOutputWidth, mOutputHeight, GLES20.GL_RGBA)
            mSecondaryTexture!!.create(mOutputWidth, mOutputHeight, GLES20.GL_RGBA)
            KLog.i("GPUImageBeautyOrangeFilter", "[sjc] mOutputWidth: $mOutputWidth ,mOutputHeight: $mOutputHeight")
        }
        if (mCurrentPhoneLevel != mToSetPhoneLevel) {
            mCurrentPhoneLevel = mToSetPhoneLevel
            resetBeauty()
        }
        // With no effect the OrangeFilter work is skipped: an external OES input is drawn straight
        // into the current framebuffer, while a 2D input is not drawn by this stage.
        if (!hasActiveEffect()) {
            if (mTextureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                mBeautyProgram!!.useProgram()
                mBeautyProgram!!.setUniformTexture("uTexture0", 0, textureName, mTextureTarget)
                drawQuad(mBeautyProgram!!, vertexBuffer, textureBuffer)
                GLES20.glBindTexture(mTextureTarget, 0)
            }
            return
        }

        //backup prev frame buffer id
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mPrevFBOId)
        // The binding read just above is restored after the passes; here mOutputTexture becomes
        // the color target of mFBOId and is cleared to opaque black.
        mOutputTexture!!.bindFBO(mFBOId!![0])
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        //draw quad with vertex shader converting texture to rgba
        mBeautyProgram!!.useProgram()
        mBeautyProgram!!.setUniformTexture("uTexture0", 0, textureName, mTextureTarget)
        // This copy turns an OES or 2D input into the RGBA 2D texture that the OrangeFilter passes
        // read.
        drawQuad(mBeautyProgram!!, vertexBuffer, textureBuffer)
        // Holds this object's monitor while OrangeFilter prepares frame data for the current
        // output size.
        synchronized(this) {
            val result = OrangeFilter.prepareFrameData(
                mOFContext,
                mOutputWidth,
                mOutputHeight,
                mFrameData
            )
        }
        // Only mIsBeautyEnabled triggers the passes here, so any other flag alone yields a plain
        // copy of the input.
        if (mIsBeautyEnabled) {
            applyPostFilters()
        }

        //restore prev frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mPrevFBOId!![0])
        //passthrough shader to render framebuffer
        mPassThroughProgram!!.useProgram()
        mPassThroughProgram!!.setUniformTexture(
            "uTexture0",
            0,
            mOutputTexture!!.textureId,
            mOutputTexture!!.target
        )
        // Each pass swaps ids so the latest result sits in mOutputTexture, which is what this draw
        // samples.
        drawQuad(mPassThroughProgram!!, mRectDrawable.vertexArray, mRectDrawable.texCoordArray)
        GLES20.glBindTexture(mTextureTarget, 0)
    }

    override fun onDestroy() {
        KLog.i("GPUImageBeautyOrangeFilter", "onDestroy OF Render")
        mIsRdy = false
        GLES20.glDeleteFramebuffers(1, mFBOId)
        if (mOutputTexture != null) {
            mOutputTexture!!.destory()
            mSecondaryTexture!!.destory()
        }
        // Requires onInit to have run, because both programs are dereferenced with !!.
        mBeautyProgram!!.destory()
        mPassThroughProgram!!.destory()
        // OrangeFilter handles are released last, after all GL objects of this stage.
        releaseOrangeFilter()
    }

    private fun hasActiveEffect(): Boolean {
        // drawFrame uses this to choose between the direct draw and the framebuffer pipeline.
        return mIsBeautyEnabled || mIsLutEnabled || mIsEffectSharpen || mIsEffectSmooth || mIsEffectWhiten || mIsEffectSticker
    }

    private fun drawQuad(
        program: GLShaderProgram,
        positionBuffer: FloatBuffer,
        texCoordBuffer: FloatBuffer
    ) {
        // Both buffers are rewound because callers may have moved their position; each vertex
        // reads 2 tightly packed floats, so 4 vertices consume 8 floats.
        positionBuffer.position(0)
        program.setVertexAttribPointer(
            "aPosition",
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            positionBuffer
        )
        texCoordBuffer.position(0)
        program.setVertexAttribPointer(
            "aTextureCoord",
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            texCoordBuffer
        )
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        program.disableVertexAttribPointer("aPosition")
        program.disableVertexAttribPointer("aTextureCoord")
    }

    private fun initOrangeFilter(): Int {

        val ret = 0

        //Create Orange Filter Context
        mOFContext = OrangeFilter.createContext()
        OrangeFilter.setConfigBool(mOFContext, 3, false)

        //Create Filter
        mOFBeautyId = OrangeFilter.createFilter(mOFContext, "BeautyFilter5")

        mOFLookupId = OrangeFilter.createFilter(mOFContext, "LookUpTableFilter")
        // Always returns 0, whatever the create calls returned.
        return ret
    }

    private fun releaseOrangeFilter() {

        // Each id is reset to 0 after destruction, so a repeated release skips it.
        if (mOFBeautyId != 0) {
            OrangeFilter.destroyFilter(mOFContext, mOFBeautyId)
            mOFBeautyId = 0
        }
        if (mFBeauty5EffectHandle != 0) {
            OrangeFilter.destroyEffect(mOFContext, mFBeauty5EffectHandle)
            mFBeauty5EffectHandle = 0
            mBeauty5EffectByFile = 0
        }
        if (mOFLookupId != 0) {
            OrangeFilter.destroyFilter(mOFContext, mOFLookupId)
            mOFLookupId = 0
        }

        //Destroy Context, apply only after DestroyEffect()/DestroyFilter()
        OrangeFilter.destroyContext(mOFContext)
    }

    /**
     * Runs one beauty pass from mOutputTexture into mSecondaryTexture, then swaps the ids so
     * mOutputTexture again holds the newest frame.
     */
    private fun applyEffect() {
        // A file effect runs through applyFrame with its inner filter id; otherwise the built-in
        // BeautyFilter5 runs over the full viewport from 0,0 to the output size.
        if (mFBeauty5EffectHandle != 0) {
            // Input and output of a pass must be different textures.
            GLTextureUtils.warnIfSameTexture(mOutputTexture, mSecondaryTexture)
            val textureIns: Array<OrangeFilter.OF_Texture> = arrayOf(OrangeFilter.OF_Texture())
            textureIns[0].textureID = mOutputTexture!!.textureId
            textureIns[0].format = GLES20.GL_RGBA
            textureIns[0].width = mOutputWidth
            textureIns[0].height = mOutputHeight
            textureIns[0].target = GLES20.GL_TEXTURE_2D
            val textureOuts: Array<OrangeFilter.OF_Texture> = arrayOf(OrangeFilter.OF_Texture())
            textureOuts[0].textureID = mSecondaryTexture!!.textureId
            textureOuts[0].format = GLES20.GL_RGBA
            textureOuts[0].width = mOutputWidth
            textureOuts[0].height = mOutputHeight
            textureOuts[0].target = GLES20.GL_TEXTURE_2D
            val result = OrangeFilter.applyFrame(
                mOFContext,
                mBeauty5EffectByFile,
                textureIns,
                textureOuts
            )
            GLTextureUtils.swapTextureIds(mOutputTexture, mSecondaryTexture)
        } else {
            GLTextureUtils.warnIfSameTexture(mOutputTexture, mSecondaryTexture)
            val result = OrangeFilter.applyFilter(
                mOFContext, mOFBeautyId,
                mOutputTexture!!.textureId,
                GLES20.GL_TEXTURE_2D, mSecondaryTexture!!.textureId, GLES20.GL_TEXTURE_2D,
                0, 0, mOutputWidth, mOutputHeight, null
            )
            GLTextureUtils.swapTextureIds(mOutputTexture, mSecondaryTexture)
        }
    }

    private fun applyWitnessEffect() {
        // Level 2 skips the lookup-table pass even when a table is loaded.
        if (mIsEffectWitnessEnabled && mToSetPhoneLevel != 2) {
            GLTextureUtils.warnIfSameTexture(mOutputTexture, mSecondaryTexture)
            val result = OrangeFilter.applyFilter(
                mOFContext, mOFLookupId,
                mOutputTexture!!.textureId,
                GLES20.GL_TEXTURE_2D, mSecondaryTexture!!.textureId, GLES20.GL_TEXTURE_2D,
                0, 0, mOutputWidth, mOutputHeight, null
            )
            GLTextureUtils.swapTextureIds(mOutputTexture, mSecondaryTexture)
        }
    }

    private fun applyPostFilters() //Apply LookUpTable Filter
    {
        // The lookup table runs first, and the beauty pass then reads its swapped result.
        applyWitnessEffect()
        //Apply beauty effect or BeautyFilter5
        if (mIsBeautyEnabled || mIsEffectLut) {
            // When called from drawFrame mIsBeautyEnabled is already true, so only the phone level
            // decides whether the beauty pass runs.
            if (mToSetPhoneLevel != 2) {
                applyEffect()
            }
        }
    }

    private fun setPhoneLevel(level: Int) {
        KLog.i("GPUImageBeautyOrangeFilter", "[sjc] ,mCurrentPhoneLevel:$level")
        // Levels 0 to 2 are written unchanged as config 9; any other value leaves the context
        // config as it was.
        when (level) {
            0 -> OrangeFilter.setConfigInt(
                mOFContext,
                9,
                0
            )
            1 -> OrangeFilter.setConfigInt(
                mOFContext,
                9,
                1
            )
            2 -> OrangeFilter.setConfigInt(
                mOFContext,
                9,
                2
            )
        }
    }

    private fun setWitnessEffect(param: String?) {
        KLog.i("GPUImageBeautyOrangeFilter", "setWitnessEffect effectPath: $param")
        // Null disables the lookup pass but keeps the loaded table and mLutFile, so re-enabling
        // with the same path skips loading.
        if (param != null) {
            mIsEffectWitnessEnabled = true
            if (param == mLutFile) {
                KLog.i("GPUImageBeautyOrangeFilter", "the effectPath is the same...")
            } else {
                val result = OrangeFilter.setLookupTable(mOFContext, mOFLookupId, param)
                // Recorded whatever setLookupTable returned.
                mLutFile = param
            }
        } else {
            mIsEffectWitnessEnabled = false
        }
    }

    private fun setWitnessParam(param: Float) {
        KLog.i("GPUImageBeautyOrangeFilter", "setOnlyWitnessEffectParam: $param")
        // Any value above 0.00001 counts as on, and it writes the same flag the beauty setters
        // use.
        mIsBeautyEnabled = param > 0.00001f

        OrangeFilter.getFilterParamfData(mOFContext, mOFLookupId, 0, mOrangeFilterParam)
        // Maps the 0..1 strength linearly onto the range of parameter 0; for example, minVal -1,
        // maxVal 1 and param 0.25 give -1 + 2 * 0.25 = -0.5.
        val paramVal =
            mOrangeFilterParam.minVal + (mOrangeFilterParam.maxVal - mOrangeFilterParam.minVal) * param
        OrangeFilter.setFilterParamf(mOFContext, mOFLookupId, 0, paramVal)
    }

    private fun setBeautyEffect(param: String?) {
        if (param != null) {
            KLog.i("GPUImageBeautyOrangeFilter", "setBeauty5Effect is true!")
            // Directory of the effect file, so /a/b/fx.zip gives /a/b; a path with no slash makes
            // lastIndexOf return -1 and substring throw.
            val dirPath = param.substring(0, param.lastIndexOf("/"))
            // The first file creates the effect handle; later files reload into the same handle.
            if (mFBeauty5EffectHandle == 0) {
                mFBeauty5EffectHandle =
                    OrangeFilter.createEffectFromFile(mOFContext, param, dirPath)
            } else {
                OrangeFilter.updateEffectFromFile(mOFContext, mFBeauty5EffectHandle, param, dirPath)
            }
            val ahResult =
                OrangeFilter.getEffectInfo(mOFContext, mFBeauty5EffectHandle, mEffectInfo)
            // Only a zero result updates the filter id; otherwise the previous id stays in use.
            if (ahResult == 0) {
                mBeauty5EffectByFile = mEffectInfo!!.filterList[0]
                KLog.i(
                    "GPUImageBeautyOrangeFilter",
                    "get mBeauty5EffectId:" + mBeauty5EffectByFile + " mBeauty5EffectHandle:" + mFBeauty5EffectHandle
                )
            }
        } else {
            KLog.i("GPUImageBeautyOrangeFilter", "setBeauty5Effect is false!")
            // Clears both the handle and the filter id, so applyEffect and the parameter setters
            // fall back to BeautyFilter5.
            if (mFBeauty5EffectHandle != 0) {
                OrangeFilter.destroyEffect(mOFContext, mFBeauty5EffectHandle)
                mFBeauty5EffectHandle = 0
            }
            if (mEffectInfo != null) {
                mEffectInfo!!.filterList[0] = 0
                mEffectInfo!!.paramfCount = 0
                mBeauty5EffectByFile = 0
            }
        }
    }

    private fun setBeautyParamOnly(param: Float) {
        KLog.i("GPUImageBeautyOrangeFilter", "setOnlyBeauty5EffectParam: $param")
        mIsBeautyEnabled = param > 0.00001f

        // Targets the loaded effect's filter when one exists, else the built-in beauty filter; the
        // strength maps into that filter's range as in setWitnessParam.
        if (mFBeauty5EffectHandle != 0) {
            OrangeFilter.getFilterParamfData(mOFContext, mBeauty5EffectByFile, 0, mOrangeFilterParam)
            val paramVal =
                mOrangeFilterParam.minVal + (mOrangeFilterParam.maxVal - mOrangeFilterParam.minVal) * param
            OrangeFilter.setFilterParamf(mOFContext, mBeauty5EffectByFile, 0, paramVal)
        } else {
            OrangeFilter.getFilterParamfData(mOFContext, mOFBeautyId, 0, mOrangeFilterParam)
            val paramVal =
                mOrangeFilterParam.minVal + (mOrangeFilterParam.maxVal - mOrangeFilterParam.minVal) * param
            OrangeFilter.setFilterParamf(mOFContext, mOFBeautyId, 0, paramVal)
        }
    }

    // Runs on the GL thread once initialised, otherwise kept until onInit
    fun queueWitnessEffect(param: String?) {
        mOFHandler?.post {
            setWitnessEffect(param)
        } ?: let {
            mToWitnessEffect = param
        }
    }

    /**
     * Same post-or-store rule as queueWitnessEffect, for the beauty effect path; null unloads the
     * effect once applied.
     */
    fun queueBeautyEffect(param: String?) {
        mOFHandler?.post {
            setBeautyEffect(param)
        } ?: let {
            mToBeautyEffect = param
        }
    }

    fun queueWitnessParam(param: Float) {
        mOFHandler?.post {
            setWitnessParam(param)
        } ?: let {
            mToWitnessParam = param
        }
    }

    fun queueBeautyParam(param: Float) {
        mOFHandler?.post {
            setBeautyParamOnly(param)
        } ?: let {
            mToBeautyParam = param
        }
    }

    /**
     * Runs on the caller's thread with no Handler hop; onInit calls it on the GL thread. Same
     * threshold, mapping and target choice as setBeautyParamOnly.
     */
    fun setBeautyParam(param: Float) {
        KLog.i("GPUImageBeautyOrangeFilter", "setBeautyParam: $param")
        mIsBeautyEnabled = param > 0.00001f

        if (mFBeauty5EffectHandle != 0) {
            OrangeFilter.getFilterParamfData(mOFContext, mBeauty5EffectByFile, 0, mOrangeFilterParam)
            val paramVal =
                mOrangeFilterParam.minVal + (mOrangeFilterParam.maxVal - mOrangeFilterParam.minVal) * param
            OrangeFilter.setFilterParamf(mOFContext, mBeauty5EffectByFile, 0, paramVal)
        } else {
            OrangeFilter.getFilterParamfData(mOFContext, mOFBeautyId, 0, mOrangeFilterParam)
            val paramVal =
                mOrangeFilterParam.minVal + (mOrangeFilterParam.maxVal - mOrangeFilterParam.minVal) * param
            OrangeFilter.setFilterParamf(mOFContext, mOFBeautyId, 0, paramVal)
        }
    }

    /**
     * Reapplies the current phone level to the context, then replaces BeautyFilter5 with a newly
     * created filter under a new id; nothing is recreated if the filter was never created.
     */
    private fun resetBeauty() {
        setPhoneLevel(mCurrentPhoneLevel)
        if (mOFBeautyId != 0) {
            OrangeFilter.destroyFilter(mOFContext, mOFBeautyId)
            mOFBeautyId = OrangeFilter.createFilter(mOFContext, "BeautyFilter5")
        }
    }
}
