/*
 * A question and its answer. The answer may hold HTML, so it is rendered as markup rather than
 * shown as raw text.
 */
package com.obsarix.agbuser.business.model.mine;

/**
 * 常见问题，answer 可含 HTML。
 */
public class Faq {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
