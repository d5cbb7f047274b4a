/*
 * Binds quiz questions into recycled rows of four option buttons, grades answers as they are
 * tapped, and reports running totals to a host through QuestionListener. convert runs bindHeader,
 * bindOptions and bindAnalysis in turn. The click handlers set up in bindOptions write yourAnswer
 * on the model, add the item position to correctIndexes or wrongIndexes, persist a
 * DoneQuestionRecordModel and call bindAnalysis again to reveal the explanation. The mode property
 * picks how rows behave: 0 lets the user answer, 2 only replays saved answers, and any other value
 * shows the correct options with clicks disabled. Multi-choice picks are held in selectionMap as a
 * summed key until submitted, and classifyAnswers and restoreAnswers seed the two index sets from
 * loaded data.
 */
package com.dalvania.nauhte.iss.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.QuestionTimeFinishActivity
import com.dalvania.nauhte.iss.entity.AnswerData
import com.dalvania.nauhte.iss.entity.DoneQuestionRecordModel
import com.dalvania.nauhte.iss.entity.QuestionModel
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.SpanUtils
import com.dalvania.nauhte.iss.util.click.ClickDebounce
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

/**
 * The grading sets and the selection map are keyed by a question's position in data, so they stay
 * valid only while the list order does not change.
 */
class QuestionAdapter constructor(private val listener: QuestionListener) :
    BaseQuickAdapter<QuestionModel, BaseViewHolder>(R.layout.adapter_question_lv) {
    interface QuestionListener {
        /**
         * Receives the sizes of correctIndexes and wrongIndexes after every graded answer, whether
         * single or multi-choice.
         */
        fun onProgress(correct: Int, wrong: Int)
        /**
         * Posted 100 ms after a correct answer, or after any answer when reviewMode is on; a wrong
         * answer outside review mode does not advance.
         */
        fun onAutoNext()

        /**
         * Fired from a tap on the analysis label, after the 200 ms debounce.
         */
        fun onAnalysisClick()
    }

    //判断题，单项选择，多项选择
    private val optionTypeNames = arrayOf<String>("判断题", "单项选择", "多项选择")

    //存储选中答案
    private val selectionMap = HashMap<Int, Int?>()
    /**
     * Default color of an option's id text; options reset to this with black value text.
     */
    private val grayColor = Color.parseColor("#A3A3A3")
    /**
     * Used for correct or currently picked options, and for "your answer" when it matches.
     */
    private val blueColor = Color.parseColor("#4793EB")
    /**
     * Used for a chosen option that is not part of the correct answer.
     */
    private val redColor = Color.parseColor("#FF4444")

    /**
     * Setting the same value is a no-op; a change rebinds every row, so all visible questions
     * switch behavior together.
     */
    var mode: Int = 0
        set(mode) {
            if (field == mode) return
            field = mode
            notifyItemRangeChanged(0, itemCount)
        }
    /**
     * When true, the analysis stays hidden, the header shows the finish button, wrong answers also
     * auto-advance, and highlightAnswers marks only wrongly chosen options.
     */
    var reviewMode: Boolean = false
    var reviewing: Boolean = false

    /**
     * A HashSet, so re-adding a position does not change the count sent to onProgress.
     */
    val wrongIndexes: HashSet<Int> = HashSet<Int>()
    val correctIndexes: HashSet<Int> = HashSet<Int>()
    /**
     * -1 means unset; bindHeader then falls back to data.size for the denominator.
     */
    private var total: Int = -1
    /**
     * Every row is rebound because each header shows the total.
     */
    fun setTotal(total: Int) {
        this.total = total
        notifyDataSetChanged()
    }

    fun getTotal(): Int {
        return total
    }

    fun getCorrectCount(): Int {
        return correctIndexes.size
    }

    fun getWrongCount(): Int {
        return wrongIndexes.size
    }

    var startTime: Long = 0

    override fun convert(holder: BaseViewHolder, item: QuestionModel) {
        // The scale animation is loaded once, on the first bind, and reused for every analysis
        // label; bindAnalysis reads it, so this check must run before that call.
        if (!::scaleAnim.isInitialized)
            scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_btn)

        // All three parts are rebound each time, since a recycled row keeps whatever the previous
        // question left in it.
        bindHeader(holder, item)
        bindOptions(holder, item)
        bindAnalysis(holder, item)
    }

    private fun bindOptions(holder: BaseViewHolder, model: QuestionModel) {
        // The same index in these three arrays, in charAnswer and in charAnswerKey always refers
        // to the same option row.
        val layouts = arrayOf<LinearLayout>(
            holder.getView(R.id.select_layout_a),
            holder.getView(R.id.select_layout_b),
            holder.getView(R.id.select_layout_c),
            holder.getView(R.id.select_layout_d)
        )
        val ids = arrayOf<TextView?>(
            holder.getView(R.id.select_tv_id_a),
            holder.getView(R.id.select_tv_id_b),
            holder.getView(R.id.select_tv_id_c),
            holder.getView(R.id.select_tv_id_d)
        )
        val values = arrayOf<TextView?>(
            holder.getView(R.id.select_tv_value_a),
            holder.getView(R.id.select_tv_value_b),
            holder.getView(R.id.select_tv_value_c),
            holder.getView(R.id.select_tv_value_d)
        )
        // 确认按钮
        val submit: QMUIAlphaImageButton = holder.getView(R.id.btn_multi_submit)

        values[0]!!.text = model.optionA
        values[1]!!.text = model.optionB
        values[2]!!.text = model.optionC
        values[3]!!.text = model.optionD

        // Clears the selection and styling left by a previously bound question before any
        // highlight is applied.
        for (i in 0..3) {
            layouts[i].isSelected = false
            resetOption(layouts[i], values[i]!!, ids[i]!!)
        }

        // INVISIBLE rather than GONE keeps the space of the last two rows, so the row height stays
        // the same across question types.
        if (model.optionType == 0) { // true/false
            layouts[2].visibility = View.INVISIBLE
            layouts[3].visibility = View.INVISIBLE
        } else {
            layouts[2].visibility = View.VISIBLE
            layouts[3].visibility = View.VISIBLE
        }

        // 多选且 mode 为 0 时才显示确认按钮, 其余隐藏
        submit.visibility =
            if (mode == 0 && model.optionType == 2) View.VISIBLE else View.GONE

        // Any option in charAnswer contained in correctText is treated as correct; an unknown key
        // yields an empty string, so nothing is highlighted as correct.
        val correctKey = model.correctOption
        val correctText = AnswerData.answerValue[correctKey] ?: ""
        // The item's index in data, the same key used by selectionMap and the two index sets.
        val modelKey = getItemPosition(model)

        // Modes 0 and 2 share the answer replay below; they differ only in whether click listeners
        // are attached afterwards.
        if (mode == 0 || mode == 2) {
            // Rows are recycled: enabled only while the question is unanswered, so an answered
            // one can't be graded again after scrolling back.
            for (i in 0..3) layouts[i].isEnabled = model.yourAnswer.isNullOrEmpty() // 可点击

            val userAnswerKey = model.yourAnswer
            if (!userAnswerKey.isNullOrEmpty()) {
                // 已提交(单选直接提交, 多选点确认后提交): 用 yourAnswer 重放高亮
                val userAnswerText = AnswerData.answerValue[userAnswerKey] ?: ""
                highlightAnswers(userAnswerText, correctText, layouts, values, ids)
            } else if (model.optionType == 2) {
                // 多选正在选择未提交: 按保存的选中位掩码显示已选项
                val mask = selectionMap[modelKey] ?: 0
                // The saved sum is turned back into a string key and looked up in answerValue,
                // giving the options picked so far; a sum with no entry shows nothing selected.
                val selected = AnswerData.answerValue[mask.toString()] ?: ""
                if (mask != 0 && !selected.isNullOrEmpty()) {
                    for (c in selected.toCharArray()) {
                        // Each character is mapped back to its row index; a character not found in
                        // charAnswer gives -1 and is skipped.
                        val index = AnswerData.charAnswer.indexOf(c.toString())
                        if (index >= 0 && index < AnswerData.charAnswer.size) {
                            layouts[index].isSelected = true
                            highlightCorrect(layouts[index], values[index]!!, ids[index]!!)
                        }
                    }
                }
            }
            // 未选择且非多选: 保持默认未选状态
        } else {
            // Every mode other than 0 and 2 lands here: the correct options are shown outright and
            // the rows cannot be tapped.
            for (i in 0..3) layouts[i].isEnabled = false // 禁用点击
            for (index in AnswerData.charAnswer.indices) {
                val option = AnswerData.charAnswer[index]
                if (correctText.contains(option)) {
                    highlightCorrect(layouts[index], values[index]!!, ids[index]!!)
                }
            }
        }

        // Mode 2 only displays: listeners left by an earlier bind are cleared, none attached.
        if (mode == 2) {  // mode 为 2 时不绑定点击
            for (l in layouts) l.setOnClickListener(null)
            return
        }

        // Listeners are replaced on every bind, so the closures always capture the current model,
        // holder and position.
        for (i in 0..3) {
            val row = layouts[i]
            val index = i
            row.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap counts only if more than 200 ms have passed since this row's last
                    // accepted tap as recorded by ClickDebounce, or if the row is Checkable.
                    if (currentTimeMillis - ClickDebounce.lastClickTime(row) > 200 || row is Checkable) {
                        ClickDebounce.setLastClickTime(row, currentTimeMillis)

                        // Single-choice stores this number as yourAnswer; multi-choice adds it to
                        // the running sum.
                        val charPosition = AnswerData.charAnswerKey[index]

                        // 多选
                        if (model.optionType == 2) {
                            // Multi-choice toggles do not grade: they only update the saved sum
                            // and the styling, then return before the single-choice path.
                            var selection = selectionMap[modelKey] ?: 0
                            row.isSelected = !row.isSelected
                            if (row.isSelected) {
                                row.setBackgroundResource(R.drawable.select_remarks_correct_answer)
                                values[index]!!.setTextColor(blueColor)
                                ids[index]!!.setTextColor(blueColor)
                                selection += charPosition
                            } else {
                                row.setBackgroundResource(R.drawable.comp_answer_bg)
                                values[index]!!.setTextColor(Color.BLACK)
                                ids[index]!!.setTextColor(grayColor)
                                // The guard keeps the sum from going below zero when a row is
                                // deselected.
                                if (selection >= charPosition) selection -= charPosition
                            }
                            // Stored per position so the picks survive scrolling; bindOptions
                            // replays them from this map while yourAnswer is still empty.
                            selectionMap[modelKey] = selection
                            return
                        }

                        // 单选
                        for (l in layouts) {
                            // All four rows are disabled first, so a second tap cannot grade the
                            // same question again.
                            l.setEnabled(false)
                        }

                        // 即时高亮
                        highlightAnswers(AnswerData.charAnswer[index], correctText, layouts, values, ids)

                        // yourAnswer must be set before bindAnalysis, which keeps the analysis
                        // hidden in mode 0 while yourAnswer is empty.
                        model.yourAnswer = charPosition.toString()
                        bindAnalysis(holder, model)
                        val result: String?
                        if (model.yourAnswer == model.correctOption) {
                            correctIndexes.add(modelKey)
                            // Posted through the submit button's view, so onAutoNext runs on the
                            // main thread 100 ms after this handler returns.
                            submit.postDelayed(Runnable { listener.onAutoNext() }, 100)
                            result = "1"
                        } else {
                            wrongIndexes.add(modelKey)

                            if (reviewMode) {
                                submit.postDelayed(Runnable { listener.onAutoNext() }, 100)
                            }
                            result = "0"
                        }
                        // The record stores "1" for correct and "0" for wrong and is saved against
                        // testQuestionsId equal to model.id.
                        DoneQuestionRecordModel(model.testPaperId, model.id, model.flag, result)
                            .saveOrUpdate("testQuestionsId=?", model.id)
                        listener.onProgress(getCorrectCount(), getWrongCount())
                    }
                }
            })
        }

        // 多选提交按钮
        submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // The same 200 ms debounce as the option rows, tracked separately for the submit
                // button.
                if (currentTimeMillis - ClickDebounce.lastClickTime(submit) > 200 || submit is Checkable) {
                    ClickDebounce.setLastClickTime(submit, currentTimeMillis)

                    val selection = selectionMap[modelKey] ?: 0
                    val selectedText = AnswerData.answerValue[selection.toString()] ?: ""
                    // An empty selection, or a sum with no entry in answerValue, only shows the
                    // toast and leaves the rows enabled.
                    if (selection == 0 || selectedText.isNullOrEmpty()) {
                        Toast.makeText(context, "请先选择！", Toast.LENGTH_SHORT).show()
                        return
                    }

                    for (l in layouts) {
                        l.setEnabled(false)
                    }

                    // 高亮作答结果
                    highlightAnswers(selectedText, correctText, layouts, values, ids)

                    // The summed key becomes yourAnswer and is compared to correctOption as a
                    // string, so the order in which options were tapped does not matter.
                    model.yourAnswer = selection.toString()
                    bindAnalysis(holder, model)
                    val result: String?
                    if (model.yourAnswer == model.correctOption) {
                        correctIndexes.add(modelKey)
                        submit.postDelayed(Runnable { listener.onAutoNext() }, 100)
                        result = "1"
                    } else {
                        wrongIndexes.add(modelKey)
                        if (reviewMode) {
                            submit.postDelayed(Runnable { listener.onAutoNext() }, 100)
                        }
                        result = "0"
                    }
                    DoneQuestionRecordModel(
                        model.testPaperId,
                        model.id,
                        model.flag,
                        result
                    )
                        .saveOrUpdate("testQuestionsId=?", model.id)
                    listener.onProgress(getCorrectCount(), getWrongCount())

                    // The pending picks are dropped once graded; from then on bindOptions replays
                    // the answer from yourAnswer.
                    selectionMap.remove(modelKey)
                }
            }
        })
    }

    /**
     * Also used for a multi-choice pick that has not been submitted yet.
     */
    private fun highlightCorrect(layout: LinearLayout, value: TextView, index: TextView) {
        layout.setBackgroundResource(R.drawable.select_remarks_correct_answer)
        value.setTextColor(blueColor)
        index.setTextColor(blueColor)
    }

    /**
     * The default style, applied to every row at the start of bindOptions.
     */
    private fun resetOption(layout: LinearLayout, value: TextView, index: TextView) {
        layout.setBackgroundResource(R.drawable.comp_answer_bg)
        value.setTextColor(Color.BLACK)
        index.setTextColor(grayColor)
    }

    /**
     * Only highlightAnswers uses this, and only outside review mode.
     */
    private fun highlightWrong(layout: LinearLayout, value: TextView, index: TextView) {
        layout.setBackgroundResource(R.drawable.select_remarks_is_answer)
        value.setTextColor(redColor)
        index.setTextColor(redColor)
    }

    // 回顾模式只高亮错的，否则高亮正确的，错的变红
    private fun highlightAnswers(
        mine: String,
        correct: String,
        layouts: Array<LinearLayout>,
        values: Array<TextView?>,
        indices: Array<TextView?>
    ) {
        // In review mode correct options keep the default style, and a wrongly chosen option gets
        // the blue style rather than red.
        if (reviewMode) {
            for ((index, option) in AnswerData.charAnswer.withIndex()) {
                if (mine.contains(option) && !correct.contains(option)) {
                    highlightCorrect(layouts[index], values[index]!!, indices[index]!!)
                }
            }
        } else {
            // Containment is tested per option in charAnswer, so the order of characters inside
            // mine and correct does not matter.
            for ((index, option) in AnswerData.charAnswer.withIndex()) {
                if (correct.contains(option)) {
                    highlightCorrect(layouts[index], values[index]!!, indices[index]!!)
                }
                // An option cannot be both correct and wrongly chosen, so the two checks never
                // restyle the same row twice.
                if (mine.contains(option) && !correct.contains(option)) {
                    highlightWrong(layouts[index], values[index]!!, indices[index]!!)
                }
            }
        }
    }

    /**
     * Shows or hides the answer and explanation area, fills it for answered questions, and manages
     * the pulsing label shown to non-VIP users.
     */
    private fun bindAnalysis(holder: BaseViewHolder, model: QuestionModel) {
        // Hidden in review mode, or in mode 0 while unanswered; in other modes the analysis shows
        // even before an answer.
        val hidden = (model.yourAnswer.isNullOrEmpty() && mode == 0) || reviewMode
        holder.setGone(R.id.analysis_container, hidden)
        holder.setGone(R.id.ll_youngY, hidden)
        if (hidden) return

        // Once the analysis is visible the submit button is hidden, overriding the visibility
        // bindOptions set just before.
        holder.setGone(R.id.btn_multi_submit, true)
        holder.setText(R.id.correct_answer_text, AnswerData.answerValue.get(model.correctOption))
        val yourLabel = holder.getView<TextView>(R.id.tv_your_answer_label)
        val yourAnswer = holder.getView<TextView>(R.id.tv_your_answer)
        // "Your answer" appears only in modes 0 and 2 once an answer is saved, blue when it equals
        // correctOption and red otherwise.
        if ((mode == 0 || mode == 2) && !model.yourAnswer.isNullOrEmpty()) {
            yourLabel.visibility = View.VISIBLE
            yourAnswer.visibility = View.VISIBLE
            yourAnswer.text = AnswerData.answerValue.get(model.yourAnswer)
            yourAnswer.setTextColor(if (model.correctOption == model.yourAnswer) blueColor else redColor)
        } else {
            yourLabel.visibility = View.GONE
            yourAnswer.visibility = View.GONE
        }

        val tvContent = holder.getView<TextView>(R.id.analysis_tv_content)
        val labelAnalysis: ImageView = holder.getView<ImageView>(R.id.label_analysis)
        tvContent.setText(model.analysis)
        // VIP users see the whole explanation and no cover; everyone else gets two lines, the
        // cover and the animated label.
        if (UserManager.getInstance().isVip()) {
            tvContent.setMaxLines(Int.MAX_VALUE)
            holder.setGone(R.id.vip_cover, true)

            // clearAnimation runs in both branches because a recycled label may still carry the
            // animation from its previous bind.
            labelAnalysis.clearAnimation()
            labelAnalysis.setVisibility(View.GONE)
        } else {
            tvContent.maxLines = 2
            holder.setGone(R.id.vip_cover, false)

            labelAnalysis.clearAnimation()
            labelAnalysis.visibility = View.VISIBLE
            labelAnalysis.startAnimation(scaleAnim)
        }

        labelAnalysis.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ClickDebounce.lastClickTime(labelAnalysis) > 200 || labelAnalysis is Checkable) {
                    ClickDebounce.setLastClickTime(labelAnalysis, currentTimeMillis)

                    listener.onAnalysisClick()
                }
            }
        })
        // The previous attach listener is kept in the view's tag so it can be removed here;
        // without this, each rebind would add another listener to the same recycled label.
        val oldAttachListener = labelAnalysis.getTag()
        if (oldAttachListener is View.OnAttachStateChangeListener) {
            labelAnalysis.removeOnAttachStateChangeListener(oldAttachListener)
        }
        val newAttachListener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
            // Restarts the pulse when the row returns to the window, since detaching clears it; a
            // hidden label stays still.
            override fun onViewAttachedToWindow(v: View) {
                if (labelAnalysis.visibility == View.VISIBLE)
                    labelAnalysis.startAnimation(scaleAnim)
            }

            override fun onViewDetachedFromWindow(v: View) {
                labelAnalysis.clearAnimation()
            }
        }
        labelAnalysis.addOnAttachStateChangeListener(newAttachListener)
        labelAnalysis.tag = newAttachListener
    }

    private fun bindHeader(holder: BaseViewHolder, model: QuestionModel) {
        // optionType indexes optionTypeNames directly, so only 0, 1 and 2 are valid.
        holder.setText(R.id.question_option_type, "(" + optionTypeNames[model.optionType] + ")")
        holder.setText(R.id.question_title, model.title)
        val span = SpanUtils()
        // For example, with total still -1 and 20 loaded items, the row at layout position 4 shows
        // "5/20" followed by the subject.
        val sum = if (total > 0) total else data.size
        span.append((holder.getLayoutPosition() + 1).toString() ).setForegroundColor(ContextCompat.getColor(context, R.color.blue))
        span.append( "/" + sum).setForegroundColor(ContextCompat.getColor(context, R.color.charth_item))
        span.append( "   " + model.subjectText).setForegroundColor(ContextCompat.getColor(context, R.color.gray66))
        holder.setText(R.id.question_progress, span.create())

        // Hidden by default and shown with a listener only in review mode.
        val finish: TextView? = holder.getView<TextView>(R.id.question_finish)
        finish?.setVisibility(View.GONE)
        if (reviewMode) {
            finish?.setVisibility(View.VISIBLE)
            finish?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - ClickDebounce.lastClickTime(finish!!) > 200 || finish is Checkable) {
                        ClickDebounce.setLastClickTime(finish, currentTimeMillis)

                        // Passes the finish screen the item count, the current position, both
                        // index sets, the subject, startTime and the full data list.
                        QuestionTimeFinishActivity.start(
                            context,
                            getItemCount(),
                            holder.getLayoutPosition(), correctIndexes,
                            wrongIndexes,
                            model.subjectText, startTime, data
                        )
                    }
                }
            })
        } else finish?.setVisibility(View.GONE)
    }

    private lateinit var scaleAnim: Animation
    /**
     * Seeds the index sets from each question's yourAnswer; it only adds, so earlier contents of
     * both sets remain.
     */
    fun classifyAnswers() {
        for ((index, question) in data.withIndex()) {
            // An answer equal to correctOption counts as correct, and a non-empty different one
            // counts as wrong; anything else goes into neither set.
            if (question.yourAnswer == question.correctOption) {
                correctIndexes.add(index)
            } else if (!TextUtils.isEmpty(question.yourAnswer) && question.yourAnswer != question.correctOption) {
                wrongIndexes.add(index)
            }
        }
    }

    /**
     * Rebuilds the sets from the stored done and wrong flags instead of yourAnswer; with isExit
     * true nothing is added.
     */
    fun restoreAnswers(isExit: Boolean) {
        if (isExit) {
            return
        }
        for ((index, question) in data.withIndex()) {
            // Only questions with done == 1 count; among them wrong == 0 means correct and any
            // other value means wrong.
            if (question.done == 1) {
                if (question.wrong == 0) {
                    correctIndexes.add(index)
                } else {
                    wrongIndexes.add(index)
                }
            }
        }
    }
}
