/*
 * Converts between 0..100 seek bar percents and the stored 0..1 floats, and runs effect updates in
 * viewModelScope. For example, a stored 0.5 becomes 50 and a percent of 37 is saved as 0.37. toInt
 * truncates toward zero when reading.
 */
package com.yy.mshowpro.live.room.beauty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yy.mshowpro.live.room.LiveRoomStatistics
import com.yy.mshowpro.live.room.LiveRoomViewModel
import kotlinx.coroutines.launch

/**
 * 查看上次设置，触发特效更新并保存新设
 */
class LiveRoomBeautyViewModel : ViewModel() {
    /**
     * Fetched again from LiveRoomViewModel on every access rather than held.
     */
    private val repository
        get() = LiveRoomViewModel.getBeautyRepository()

    /**
     * 获取美型5
     */
    fun getBeauty5Percent() = (repository.getBeauty5Value() * 100).toInt()

    fun setBeauty5Percent(percent: Int) = repository.setBeauty5Value((percent / 100f))

    /**
     * 获取收王
     */
    fun getWitnessPercent() = (repository.getWitnessValue() * 100).toInt()

    fun setWitnessPercent(percent: Int) = repository.setWitnessValue((percent / 100f))

    fun getStatistics(): LiveRoomStatistics? = LiveRoomViewModel.getStatisticsInstance()

    /**
     * Does nothing when no statistics instance is available.
     */
    fun reportStatistics() {
        getStatistics()?.reportDefaultEvent()
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * The Boolean result of the update is discarded, and the coroutine is cancelled when the view
     * model is cleared.
     */
    fun setWitnessValue(percent: Int) {
        viewModelScope.launch {
            repository.updateWitnessValue(percent)
        }
    }

    fun setBeauty5Value(percent: Int) {
        viewModelScope.launch {
            repository.updateBeauty5Value(percent)
        }
    }
}
