/*
 * A RecyclerView adapter for the face-adjust effect list: `items` is what is shown, while
 * `faceItems` and `intelligentItems` are kept apart and spliced onto its head on request. Once any
 * rebuild ends, `makeSureFirstReturnItem` puts `titleItem` at position 0 whenever `faceItems` is
 * non-empty. A typical flow is `setItems` for the base list, `setFaceItems` to fill the face
 * entries, `addFaceItems` to show them and `removeFaceItems` to hide them; `isAddingFace` records
 * which of the last two ran, and `addOrRemoveSelfItem` reads it. The change* methods rewrite
 * selected or used flags and then refresh the whole list. `setFaceItems`,
 * `refreshItemsAfterFaceItem` and `addIntelligentShapeEffectFaceItem` reorder data without
 * notifying, so the screen catches up only on a later notify.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.face.effect.list.isSelected
import app.beauty.face.effect.list.EffectListItem
import app.beauty.face.effect.list.EffectListItem.BeautyEffectItem
import app.beauty.face.effect.list.EffectListItem.EffectItemHelper
import app.beauty.face.effect.list.EffectListItem.FaceEffectItem
import app.beauty.face.effect.list.EffectListItem.IntelligentShapeEffectItem
import app.beauty.face.effect.list.EffectListItem.TopicGroupTitle
import app.beauty.face.effect.list.EffectListItem.TopicEffectItem
import app.beauty.face.effect.list.EffectListItem.TopicGroupItem
import app.beauty.face.effect.list.EffectViewHolder
import app.beauty.face.effect.list.FaceAdjustViewHolder
import app.beauty.face.effect.list.FaceSimpleViewHolder
import app.beauty.face.effect.list.IntelligentShapeViewHolder
import app.beauty.face.effect.list.TopicDownloadViewHolder
import app.beauty.face.effect.list.TopicGroupViewHolder
import app.beauty.face.effect.list.TopicGroupViewHolderV2
import app.beauty.res.R
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.EffectParam
import app.beauty.sticker.property.createEmptyEffect
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.utils.isBody811Effect

/**
 * Both constructor values may be null; they are only passed on to the view holder factories.
 */
class FaceAdjustListAdapter(
        private val config: LiveBeautyContext?,
        private val viewModel: BeautyComponentViewModel?
) : RecyclerView.Adapter<EffectViewHolder>() {


    /**
     * Backing list for every position; the face, skin-group, intelligent and title rows are
     * inserted into and removed from it by identity-free list calls (remove/removeAll), so the
     * same instances must be reused.
     */
    val items = mutableListOf<EffectListItem>()
    /**
     * 面部微调的item数据
     */
    private val faceItems = mutableListOf<FaceEffectItem>()

    /**
     * 是否包含形体中的微调项（精细微调，创意微调）
     */
    var hasDetailFaceItems: Boolean = false
        set(value) {
            field = value
            BeautyLog.logInfo("FaceAdjustListAdapter", "set hasDetailFaceItems=$value")
        }

    /**
     * 否包含皮肤项
     */
    var hasSkinItems: Boolean = false
        set(value) {
            field = value
            BeautyLog.logInfo("FaceAdjustListAdapter", "set hasSkinItems=$value")
        }

    /**
     * 是否添加了自定义项
     */
    private var selfFaceAdded: Boolean = false

    /* 是否正在添加微调项 */
    private var isAddingFace = false

    /**
     * 皮肤项目标题
     */
    private val mSkinGroupItem by lazy { TopicGroupItem(BeautyInjects.safeContextWrapper.loadString(R.string.bui_beauty_tab_beauty_skin_group_title)) }


    /**
     * 面部微调-智能微调-标题
     */
    private val mIntelligentGroupItem by lazy {
        TopicGroupItem(BeautyInjects.safeContextWrapper.loadString(R.string.bui_beauty_tab_beauty_intelligent_item_text))
    }

    /**
     * 智能微调 Effect
     */
    private val intelligentItems = mutableListOf<EffectListItem>()



    /**
     * Always the same instance, so removing it and re-inserting at 0 moves it rather than
     * duplicating it.
     */
    private val titleItem = TopicGroupTitle(FaceAdjustEffectFragment.oneButtonShapeText())

    /**
     * Created once on first use and then reused, so contains/remove in addOrRemoveSelfItem and
     * setFaceItems find the very object they added.
     */
    private val mSelfFaceItem by lazy {
        // The effect starts empty and only gets a display name; it is marked downloaded so it is
        // shown as ready.
        val effect = createEmptyEffect().apply {
            name = BeautyInjects.safeContextWrapper.loadString(R.string.bui_beauty_tab_beauty_self_shape_text)
        }
        FaceEffectItem(effect).apply {
            downloadState = DownLoadType.IsDownLoaded
            isSelf = true
        }
    }

    /**
     * 美妆、形体、美型等一级item 点击监听
     */
    private var mItemClick: (View, EffectListItem, Int) -> Unit = { _, _, _ -> }

    /**
     * Set in onBindViewHolder to the last bound row whose topic is "SlimBodyIntensity"; because
     * holders are recycled, this view can later be rebound to another item, and it is never
     * cleared here.
     */
    var slimBodyItemView: View? = null

    fun setOnItemClickListener(itemClick: (View, EffectListItem, Int) -> Unit) {
        mItemClick = itemClick
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<EffectListItem>) {
        BeautyLog.logInfo("FaceAdjustListAdapter", "setItems: ${list.size}")
        // `faceItems` is not cleared, so makeSureFirstReturnItem can still put the title first
        // even though no face rows are in the new list.
        items.clear()
        intelligentItems.clear()
        items.addAll(list)

        makeSureFirstReturnItem()

        // Runs after the title fix-up and only refills `intelligentItems`; it does not move
        // anything in `items`.
        setIntelligentShapeEffectItem(list)

        notifyDataSetChanged()
    }

    private fun setIntelligentShapeEffectItem(list: List<EffectListItem>) {
        // Only the first IntelligentShapeEffectItem is kept; e.g. with two in the list, the second
        // is ignored.
        val target = list.firstOrNull { it is IntelligentShapeEffectItem }
        if (target != null) {
            if (target is IntelligentShapeEffectItem) {
                intelligentItems.clear()
                intelligentItems.add(target)
                BeautyLog.logInfo("IntelligentShape", "[FaceAdjustListAdapter] [setIntelligentShapeEffectItem] $target")
            }
        }
        // Logs when no intelligent item is present; `intelligentItems` then stays empty because
        // setItems cleared it.
        target ?: BeautyLog.logInfo("IntelligentShape", "[FaceAdjustListAdapter] [setIntelligentShapeEffectItem] not found target")
    }

    /**
     * 重新把人脸项和智能微调项放到列表头部
     */
    fun refreshItemsAfterFaceItem() {

        // With no intelligent item nothing is reordered at all. Otherwise the result is [title,
        // face rows, intelligent item, rest], e.g. faceItems [A,B] and items [X,I] give
        // [T,A,B,I,X].
        if (intelligentItems.isNotEmpty()) {
            items.removeAll(intelligentItems)
            items.removeAll(faceItems)
            items.addAll(0, intelligentItems)
            items.addAll(0, faceItems)

            // No notify follows here, so the caller must refresh the view itself.
            makeSureFirstReturnItem()
            BeautyLog.logInfo("IntelligentShape", "[FaceAdjustListAdapter] [addIntelligentShapeEffectItemAfterFaceItem] faceItem33 = $faceItems \n item = $items")

        }
    }

    /**
     * 取消所有人脸项的选中
     */
    fun changeFaceItemNotSelected() {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeFaceItemNotSelected]")
        // Clears selection only on the face rows; other rows keep their flags.
        faceItems.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * 只选中自定义脸型item
     */
    fun changeFaceSelfItemSelected() {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeFaceSelfItemSelected]")
        faceItems.forEach {
            // Leaves exactly the rows flagged isSelf selected and clears every other face row.
            it.isSelected = it.isSelf
        }

        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Each item supplies its own view type, which onCreateViewHolder maps to a holder class.
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        // Types not matched below, including any new value, fall through to FaceAdjustViewHolder.
        return when (viewType) {
            0 -> FaceSimpleViewHolder.create(parent, config)
            1 -> TopicDownloadViewHolder.create(parent, config)
            4 -> TopicGroupViewHolder.create(parent, config)
            5 -> TopicGroupViewHolderV2.create(parent, viewModel, config)
            6 -> IntelligentShapeViewHolder.create(parent, config)
            else -> FaceAdjustViewHolder.create(parent, config)
        }
    }

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        // Binding reads the item at this position, while the click handler below keeps the item
        // object itself.
        holder.bind(items[position])
        val item = items[position]
        holder.itemView.setOnClickListener {
            // 点击时再取位置，列表可能已变动
            mItemClick.invoke(it, item, items.indexOf(item))
        }

        if (item.effect.topicName == "SlimBodyIntensity") {
            slimBodyItemView = holder.itemView
        }
    }


    /**
     * 在选中面部微调页的item，点击非微调item（美妆/滤镜）处的item，将其他（非微调项）item的select属性置为false
     */
    fun changeBeautyAndTopicItemNotSelected() {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeBeautyAndTopicItemNotSelected]")
        // Only the three content view types are cleared; face, title and intelligent rows keep
        // their selection.
        items.filter {
            it.viewType == EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT ||
                it.viewType == EffectItemHelper.VIEW_TYPE_BEAUTY_CONTENT ||
                it.viewType == EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT_DOWNLOAD
        }.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }


    /**
     * 刷新item列表：依次为人脸项、智能微调标题、智能微调项
     */
    fun addIntelligentShapeEffectItemAfterFaceItem() {

        // Produces [title, face rows, intelligent group title, intelligent item, rest]. Removing
        // first prevents duplicates, e.g. faceItems [A] and items [G,I,X] become [T,A,G,I,X].
        if (intelligentItems.isNotEmpty()) {
            items.removeAll(faceItems)
            items.removeAll(intelligentItems)

            items.remove(mIntelligentGroupItem)
            items.addAll(0, intelligentItems)
            // Inserts at 0 go in reverse: intelligent items first, then the group title ahead of
            // them, then the face rows ahead of both.
            items.add(0, mIntelligentGroupItem)
            items.addAll(0, faceItems)
            makeSureFirstReturnItem()
            notifyDataSetChanged()
            BeautyLog.logInfo("IntelligentShape", "[FaceAdjustListAdapter] [addIntelligentShapeEffectItemAfterFaceItem] land22 $items ")

        }
    }

    fun addIntelligentShapeEffectFaceItem() {

        if (intelligentItems.isNotEmpty()) {
            // Drops the intelligent group title and moves the intelligent item to the head, right
            // after the title if there are face rows. Face rows are not moved and no notify is
            // made.
            items.remove(mIntelligentGroupItem)
            items.removeAll(intelligentItems)
            items.addAll(0, intelligentItems)
            makeSureFirstReturnItem()
            BeautyLog.logInfo("IntelligentShape", "[FaceAdjustListAdapter] [addIntelligentShapeEffectFaceItem] $items")
        }
    }


    /**
     * 功能：确保第一个item是 titleItem("返回按钮"和"形体微调"树形）
     *
     * 条件： faceItems非空
     */
    private fun makeSureFirstReturnItem() {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[makeSureFirstReturnItem]")
        // Removing first keeps a single title row even when called repeatedly; with empty
        // `faceItems` the title simply leaves the list.
        items.remove(titleItem)
        if (faceItems.isNotEmpty()) items.add(0, titleItem)

    }

    /**
     * 移除面部微调项
     */
    fun removeFaceItems() {
        BeautyLog.logInfo("FaceAdjustListAdapter", "removeFaceItems: items.len:${items.size}, selfFace=$selfFaceAdded, first:${items.getOrNull(0)}")
        // Clears the adding state first, so a later addOrRemoveSelfItem only updates `faceItems`
        // and not `items`.
        isAddingFace = false
        items.remove(mSkinGroupItem)
        // `titleItem` is not removed here; it stays until the next makeSureFirstReturnItem runs
        // with empty `faceItems`.
        items.removeAll(faceItems)
        notifyDataSetChanged()
    }

    /**
     * 添加/移除 "自定义脸型" item
     */
    fun addOrRemoveSelfItem(addSelf: Boolean) {
        // Both checks gate adding and removing alike, so with no detail items the self item is
        // never touched.
        if (!hasDetailFaceItems || faceItems.isEmpty()) {
            // 没有精细微调或没有面部微调项时不处理
            BeautyLog.logWarn("FaceAdjustListAdapter", "addOrRemoveSelfItem: no face:${faceItems.isEmpty()} or no detail:$hasDetailFaceItems")
            return
        }
        if (selfFaceAdded && addSelf) {
            BeautyLog.logWarn("FaceAdjustListAdapter", "addOrRemoveSelfItem: add ignore, self item has exist!")
            return // 已经添加过
        }
        if (!selfFaceAdded && !addSelf) {
            BeautyLog.logWarn("FaceAdjustListAdapter", "addOrRemoveSelfItem: remove ignore, self item not exist!")
            return // 没添加过，就不用删除了
        }
        BeautyLog.logInfo("FaceAdjustListAdapter", "addOrRemoveSelfItem: addSelf=$addSelf, isAddingFace=$isAddingFace")
        // The flag is set before branching, so a later setFaceItems honours it. On removal while
        // face items are shown, the self item is taken out of both lists; otherwise setFaceItems
        // then rebuilds faceItems without the self item.
        selfFaceAdded = addSelf
        // While the face rows are not shown, only `faceItems` may change; `items` is left alone,
        // and the self item reaches the screen with the next addFaceItems.
        if (!isAddingFace) {
            // 没添加面部微调了，那就不添加了
            if (faceItems.isNotEmpty() && !faceItems.contains(mSelfFaceItem)) {
                // 这里直接添加的是由于没有进行addFaceItems，所以直接更新列表
                faceItems.add(0, mSelfFaceItem)
            }
            notifyDataSetChanged()
            return
        }
        // 此时应该是从面部微调点击ITEM进入（addFaceItems）
        if (addSelf) {
            // Index 1 is valid because the guard above ensured `faceItems` is non-empty, so
            // makeSureFirstReturnItem has already put `titleItem` at index 0.
            faceItems.add(0, mSelfFaceItem)
            // 更新items。插在第二个位置，第一个是标题项
            items.add(1, mSelfFaceItem)
        } else {
            faceItems.remove(mSelfFaceItem)
            items.remove(mSelfFaceItem)
        }
        notifyDataSetChanged()
    }

    internal fun setFaceItems(list: List<FaceEffectItem>) {
        faceItems.clear()
        // The self item leads the list only when all three hold, e.g. selfFaceAdded with list
        // [A,B] gives [Self,A,B]; an empty list leaves `faceItems` empty.
        if (selfFaceAdded && list.isNotEmpty() && hasDetailFaceItems) {
            faceItems.add(mSelfFaceItem)
        }
        faceItems.addAll(list)
        BeautyLog.logInfo("FaceAdjustListAdapter", "setFaceItems: list:$faceItems, selfFace:$selfFaceAdded, hasDetailFaceItems:$hasDetailFaceItems")
        // Only the title is adjusted; the new face rows are not put into `items`, and no notify is
        // made.
        makeSureFirstReturnItem()
    }

    /**
     * 选中/取消 自定义脸型item
     */
    internal fun changeSelfFaceItemSelected(select: Boolean) {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeSelfFaceItemSelected] select:$select")
        if (!selfFaceAdded) {
            BeautyLog.logWarn("FaceAdjustListAdapter", "changeSelfFaceItemSelected: cur not add self face item")
            return
        }
        // Every face row is first marked used exactly when it is the self item. The next line then
        // sets the self item's flag to `select`, so with select=false no isSelf row stays used.
        faceItems.forEach {
            it.isUsed = it.isSelf
        }
        mSelfFaceItem.isUsed = select
        notifyDataSetChanged()
    }

    /**
     * 选中/取消 标题item
     */
    internal fun changeTitleItemSelected(isSelect: Boolean) {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeTitleItemSelected], isSelect:$isSelect")
        titleItem.isSelected =isSelect
        // Position 0 is refreshed on the assumption that the title is first, which holds only
        // while `faceItems` is non-empty.
        notifyItemChanged(0)
    }

    /**
     * 添加面部微调项
     */
    internal fun addFaceItems() {
        // Set before inserting, so addOrRemoveSelfItem knows to edit `items` directly from now on.
        isAddingFace = true
        // The skin group title is inserted first, so the face rows added next land ahead of it:
        // [A,B] plus skin gives [A,B,Skin,…], then the title makes [T,A,B,Skin,…].
        if (hasSkinItems && faceItems.isNotEmpty()) items.add(0, mSkinGroupItem)
        // Calling this twice without removeFaceItems would insert the face rows again.
        if (faceItems.isNotEmpty()) items.addAll(0, faceItems)

        makeSureFirstReturnItem()
        BeautyLog.logInfo("FaceAdjustListAdapter", "addFaceItems: items.len:${items.size}, selfFace=$selfFaceAdded")
        notifyDataSetChanged()
    }

    fun changeTopicItemUsed(useParams: Map<String, EffectParam>) {
        BeautyLog.logDebug("FaceAdjustListAdapter", "[changeTopicItemUsed] useParams:$useParams")

        // 先重置为未使用，再根据useParams设置使用状态
        items.filter { it.viewType == EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT }
                .filter { !isBody811Effect(it.effect) }
                .forEach {
                    val topicEffectItem = it as? TopicEffectItem
                    if (topicEffectItem != null) {
                        topicEffectItem.isUsed = false
                        val useParam = useParams[it.effect.topicName]
                        if (useParam != null) {
                            // A row counts as used only when its parameter is non-zero: curValue
                            // 0.3 gives used, 0 gives unused, and a missing topic leaves it unused
                            // from the reset above.
                            topicEffectItem.isUsed = useParam.curValue != 0f
                        }
                    }
                }
        notifyDataSetChanged()
    }


    fun changeBodyItemUsed(useParams: Map<String, EffectParam>) {
        BeautyLog.logDebug("FaceAdjustListAdapter", "[changeBodyItemUsed] useParams:$useParams")
        // The 811 body effects are handled here, apart from the VIEW_TYPE_TOPIC_CONTENT topic
        // items in changeTopicItemUsed.
        items.filter { isBody811Effect(it.effect) }
                .forEach {
                    // Rows that are not TopicEffectItem are skipped without change.
                    val topicEffectItem = it as? TopicEffectItem
                    if (topicEffectItem != null) {
                        topicEffectItem.isUsed = false
                        val useParam = useParams[it.effect.topicName]
                        if (useParam != null) {
                            topicEffectItem.isUsed = useParam.curValue != 0f
                        }
                    }
                }
        notifyDataSetChanged()
    }

    /**
     * 在选中面部微调页的item，点击非微调item（美妆/滤镜）处的item，将形体项item的use属性置为false
     */
    fun changeBodyItemNotUsed() {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeBodyItemNotUsed]")
        // Unlike changeTopicItemNotUsed, this pass ignores view type and goes only by the body
        // effect check.
        items.filter { isBody811Effect(it.effect) }
                .forEach {
                    val topicEffectItem = it as? TopicEffectItem
                    if (topicEffectItem != null) {
                        topicEffectItem.isUsed = false
                    }
                }
        notifyDataSetChanged()
    }

    fun changeFaceItemIsUse(effectId: Int) {
        BeautyLog.logDebug("FaceAdjustListAdapter", "[changeFaceItemIsUse] effectId:$effectId")
        // Exactly the rows whose effect id matches become used; an id that matches no row leaves
        // every face row unused.
        faceItems.forEach { it.isUsed = it.effect.id == effectId }
        notifyDataSetChanged()
    }

    fun changeFaceItemSelected(effectId: Int?) {
        BeautyLog.logDebug("FaceAdjustListAdapter", "[changeFaceItemSelected] effectId:$effectId")
        // A null id is passed on as the text "null", since Kotlin's toString on a nullable value
        // does not throw.
        faceItems.forEach { it.selectById(effectId.toString()) }
        notifyDataSetChanged()
    }

    /**
     * 在选中面部微调页的item，点击非微调item（美妆/滤镜）处的item，将非形体项item的use属性置为false
     */
    fun changeTopicItemNotUsed() {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeTopicItemNotUsed]")

        // This clears the same rows whose used flag changeTopicItemUsed sets, without consulting
        // any parameters.
        items.filter { it.viewType == EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT }
                .filter { !isBody811Effect(it.effect) }
                .forEach { (it as? TopicEffectItem)?.isUsed = false }
        notifyDataSetChanged()
    }

    fun changeBeautyAndTopicItemSelected(topicName: String) {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeBeautyAndTopicItemSelected] topicName:$topicName")

        // The topic, beauty and downloadable topic entries share one selection.
        items.filter {
            it.viewType == EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT ||
                it.viewType == EffectItemHelper.VIEW_TYPE_BEAUTY_CONTENT ||
                it.viewType == EffectItemHelper.VIEW_TYPE_TOPIC_CONTENT_DOWNLOAD
        }.forEach { it.selectById(topicName) }
        notifyDataSetChanged()
    }

    fun changeBeautyItemUsed(topicName: String, isUsed: Boolean) {
        BeautyLog.logInfo("FaceAdjustListAdapter", "[changeBeautyItemUsed] topicName:$topicName, isUsed:$isUsed")
        // Only the first row with this topic is considered; if that row is not a BeautyEffectItem,
        // nothing changes even when a later row is.
        items.firstOrNull { it.effect.topicName == topicName }
                ?.let { it as? BeautyEffectItem }
                ?.apply {
                    this.isUsed = isUsed
                    // The refresh happens only when a matching beauty row was found and updated.
                    notifyDataSetChanged()
                }
    }

    companion object

}
