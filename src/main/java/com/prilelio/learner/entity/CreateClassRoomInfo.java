package com.prilelio.learner.entity;

import java.util.List;

/**
 * Choices offered when creating a study room: the grades (code sent to the server, name shown).
 */
public class CreateClassRoomInfo {

    public List<GradeInfo> gradeInfoList;

    public List<GradeInfo> getGradeInfoList() {
        return gradeInfoList;
    }

    public static class GradeInfo {
        public String gradeCode;
        public String gradeName;

        public String getGradeCode() {
            return gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }
    }
}
