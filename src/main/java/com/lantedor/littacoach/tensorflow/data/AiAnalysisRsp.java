/*
 * Serializable response holding a string status code, a message and an optional data payload,
 * where success depends only on the code being exactly "0". The payload carries an analysisResult
 * string, an unableReason string, a score kept as a string, one key frame of body points, and a
 * list of problems. That list can be flattened into a list of plain problem names.
 */
package com.lantedor.littacoach.tensorflow.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiAnalysisRsp implements Serializable {


  private static final long serialVersionUID = 499368056959880624L;
  private String code;
  private DataBean data;
  private String msg;

  public String getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }
  /**
   * TextUtils.equals treats two nulls as equal but null versus "0" as unequal, so a missing code
   * counts as failure. Any other text, such as "00" or " 0", also counts as failure.
   */
  public boolean isSuccess() {
    return TextUtils.equals("0", code);
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public static class DataBean implements Serializable {

    private static final long serialVersionUID = 2059571811948481490L;
    private String analysisResult;
    private String unableReason;
    private KeyPointsModel keyFrame;
    private List<ProblemBean> problems;
    private String score;

    public String getAnalysisResult() {
      return analysisResult;
    }

    public KeyPointsModel getKeyFrame() {
      return keyFrame;
    }

    /**
     * Returns null rather than an empty list when problems is null or empty, so callers must
     * null-check the result. Otherwise each entry's problemName is copied in order, nulls
     * included; two problems give a two-element list.
     */
    public List<String> getProblemStringList() {
      if (problems == null || problems.size() == 0) {
        return null;
      }

      List<String> problemList = new ArrayList<>();
      for (int i = 0; i < problems.size(); i++) {
        problemList.add(problems.get(i).problemName);
      }

      return problemList;
    }

    public List<ProblemBean> getProblems() {
      return problems;
    }

    public String getScore() {
      return score;
    }

    public String getUnableReason() {
      return unableReason;
    }

    public void setAnalysisResult(String analysisResult) {
      this.analysisResult = analysisResult;
    }

    public void setKeyFrame(KeyPointsModel keyFrame) {
      this.keyFrame = keyFrame;
    }

    public void setProblems(List<ProblemBean> problems) {
      this.problems = problems;
    }

    public void setScore(String score) {
      this.score = score;
    }

    public void setUnableReason(String unableReason) {
      this.unableReason = unableReason;
    }
  }

  /**
   * Each problem carries only its name string, which is what getProblemStringList reads.
   */
  public static class ProblemBean implements Serializable {

    private static final long serialVersionUID = 3192949463348294651L;
    private String problemName;

    public String getProblemName() {
      return problemName;
    }

    public void setProblemName(String problemName) {
      this.problemName = problemName;
    }
  }
}
