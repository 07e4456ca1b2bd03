package com.obtario.common.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileQuestionInputTest {
    private fun file(type: String, size: Int) = AnswerData.File.UploadedFile("f.$type", type, "id", size, 0)

    @Test
    fun textLengthMustBeWithinBounds() {
        val input = ProfileQuestionInput.Text(minLength = 2, maxLength = 4)
        assertTrue(input.validateGeneric(AnswerData.Text("ab")))
        assertFalse(input.validateGeneric(AnswerData.Text("a")))
        assertNull(input.answerAsStringGeneric(AnswerData.Text("abcde")))
        assertFalse(input.validateGeneric(AnswerData.Phone(44, "12345")))
    }

    @Test
    fun dropdownAnswerMustBeAnOption() {
        val input = ProfileQuestionInput.Dropdown(arrayOf(DropdownOption("m", "Male")))
        assertEquals("Male", input.answerAsStringGeneric(AnswerData.Dropdown("m")))
        assertFalse(input.validateGeneric(AnswerData.Dropdown("x")))
    }

    @Test
    fun dateMustBeWithinInclusiveBounds() {
        val input = ProfileQuestionInput.Date(YearMonthDay(2000, 1, 1), YearMonthDay(2005, 12, 31), YearMonthDay(2003, 1, 1))
        assertEquals("31/12/2005", input.answerAsStringGeneric(AnswerData.Date(YearMonthDay(2005, 12, 31))))
        assertFalse(input.validateGeneric(AnswerData.Date(YearMonthDay(2006, 1, 1))))
        assertTrue(input.copy(max = null).validateGeneric(AnswerData.Date(YearMonthDay(2099, 1, 1))))
    }

    @Test
    fun phoneNeedsShortCountryCodeAndFiveToTwentyDigits() {
        assertEquals("+44 7700900", ProfileQuestionInput.Phone.answerAsStringGeneric(AnswerData.Phone(44, "7700900")))
        assertFalse(ProfileQuestionInput.Phone.validateGeneric(AnswerData.Phone(44, "1234")))
        assertFalse(ProfileQuestionInput.Phone.validateGeneric(AnswerData.Phone(99999, "7700900")))
    }

    @Test
    fun filesNeedAcceptedTypeAndSizeBelowMaximum() {
        val input = ProfileQuestionInput.File(arrayOf("pdf", "jpg"), isMulti = true, maxSizeBytes = 100)
        assertTrue(input.validateGeneric(AnswerData.File(arrayOf(file("JPEG", 99), file("pdf", 1)))))
        assertFalse(input.validateGeneric(AnswerData.File(arrayOf(file("pdf", 100)))))
        assertFalse(input.validateGeneric(AnswerData.File(arrayOf(file("exe", 10)))))
        assertFalse(input.validateGeneric(AnswerData.File(arrayOf())))
    }
}
