package effect.cache

/**
 * 比较两个集合差异
 * @param last List<T>
 * @param new List<T>
 * @return Pair<List<T>, List<T>>
 */
fun <T> diffLists(last: List<T>, new: List<T>): Pair<List<T>, List<T>> {
    // 添加的元素
    val addedItems = new - last
    // 删除的元素
    val removedItems = last - new
    // 返回改变的元素
    return Pair(addedItems, removedItems)
}

/** [diffLists] of this list (the last one) against [new]. */
@JvmName("diffListsOf")
fun <T> List<T>.diffLists(new: List<T>): Pair<List<T>, List<T>> = diffLists(this, new)
