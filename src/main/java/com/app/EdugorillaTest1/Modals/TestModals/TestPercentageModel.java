/*
 * Given and total counts from JSON keys given_test and total_test; add sums another model in field
 * by field, so 2/3 plus 1/1 gives 3/4.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

public class TestPercentageModel {
    private int given_test;
    private int total_test;

    public int getGivenTest() {
        return given_test;
    }

    public int getTotalTest() {
        return total_test;
    }

    public void add(TestPercentageModel other) {
        given_test += other.given_test;
        total_test += other.total_test;
    }
}
