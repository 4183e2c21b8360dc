package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuizSelectedOpetionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("optionSelected")
    private String optionSelected = "";
    @JsonProperty("questionId")
    private String questionId = "";

    public void setOptionSelected(String optionSelected) {
        this.optionSelected = optionSelected;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
