/*
 * Keeps the text typed into a program-number field and turns it into a program query. As a
 * TextWatcher, it copies each non-null text change into the digits LiveData, which the UI can
 * observe through getDigits. queryProgram reads that value and returns QueryProgramIdle unless it
 * is exactly six characters long. Otherwise it runs ProgramRepository.queryProgram on
 * Dispatchers.Default. The caller then passes the resulting state to onQueryResult, which submits
 * a feedback report for any state other than QueryProgramSuccess.
 */
package com.yy.mshowpro.live.number

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.annotation.DependencyHolder
import app.live.nav.number.QueryProgramIdle
import app.live.nav.number.QueryProgramState
import app.live.nav.number.QueryProgramSuccess
import app.support.FeedbackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.klog.api.KLog

class EnterNumberViewModel : ViewModel(), TextWatcher {
    private val repository = ProgramRepository()

    private val reporter = FeedbackHelper()

    val currentUid: Long
        get() = DependencyHolder.instance.configProvider.uid

    /**
     * Starts empty, so queryProgram returns QueryProgramIdle until six characters have been typed.
     */
    private val digits: MutableLiveData<String> = MutableLiveData("")

    fun getDigits(): LiveData<String> {
        return digits
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        charSequence?.let { digitText ->
            KLog.i(TAG) { "onTextChanged: $digitText" }
            digits.value = digitText.toString()
        }
    }

    fun onQueryResult(state: QueryProgramState?) {
        // Idle, error and null states all count as failures, so a query skipped because of the
        // wrong length is reported too.
        if (state !is QueryProgramSuccess) {
            reporter.submitFeedback(currentUid, "输入节目号开播失败", ",")
        }
    }

    suspend fun queryProgram(): QueryProgramState {
        val digits = this.digits.value
        KLog.i(TAG) { "tryJoinLive: $digits" }

        // Only a six-digit program number is queried
        if (digits == null || digits.length != 6) {
            return QueryProgramIdle
        }

        return withContext(Dispatchers.Default) {
            repository.queryProgram(digits)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    companion object {
        private const val TAG = "EnterNumber"
    }
}
