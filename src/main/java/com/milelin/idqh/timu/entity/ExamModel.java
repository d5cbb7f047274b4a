/*
 * Mutable question record: a title, four option strings, the stored answer and analysis, and the
 * user's progress on it, meaning their answer, whether it is done and correct, a practice count
 * and a favourite mark. It holds values with getters and setters only. No method here compares
 * myAnswer with answer, so isCorrect holds whatever setCorrect was last given, and callers must
 * keep the two consistent.
 */
package com.milelin.idqh.timu.entity;

public final class ExamModel {
    private String analysis;
    private String answer;
    /**
     * Stored as an int rather than a boolean, and this class gives it no meaning beyond the value
     * passed to setFavorite.
     */
    private int favorite;
    private int id;
    private boolean isCorrect;
    private boolean isDone;
    /**
     * Level and type both start at 1 rather than 0, so a record whose setters are never called
     * still reports 1 for each.
     */
    private int level = 1;
    private String myAnswer;
    /**
     * There is no increment method, so callers read the count, add to it and write it back through
     * setPracticeTimes.
     */
    private int practiceTimes;
    private String selectiona;
    private String selectionb;
    private String selectionc;
    private String selectiond;
    private String sub;
    private String title;
    private int type = 1;

    public final String getAnalysis() {
        return this.analysis;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final int getFavorite() {
        return this.favorite;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getMyAnswer() {
        return this.myAnswer;
    }

    public final int getPracticeTimes() {
        return this.practiceTimes;
    }

    public final String getSelectiona() {
        return this.selectiona;
    }

    public final String getSelectionb() {
        return this.selectionb;
    }

    public final String getSelectionc() {
        return this.selectionc;
    }

    public final String getSelectiond() {
        return this.selectiond;
    }

    public final String getSub() {
        return this.sub;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * The boolean getters keep the is prefix, while their setters, setCorrect and setDone, drop
     * it, which is the bean pattern for properties named correct and done.
     */
    public final boolean isCorrect() {
        return this.isCorrect;
    }

    public final boolean isDone() {
        return this.isDone;
    }

    public final void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    public final void setCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public final void setDone(boolean isDone) {
        this.isDone = isDone;
    }

    public final void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public final void setPracticeTimes(int practiceTimes) {
        this.practiceTimes = practiceTimes;
    }

    public final void setSelectiona(String selectiona) {
        this.selectiona = selectiona;
    }

    public final void setSelectionb(String selectionb) {
        this.selectionb = selectionb;
    }

    public final void setSelectionc(String selectionc) {
        this.selectionc = selectionc;
    }

    public final void setSelectiond(String selectiond) {
        this.selectiond = selectiond;
    }

    public final void setSub(String sub) {
        this.sub = sub;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
