package com.telnenex.ourchess.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** DataVaild's rules, on which the login, register, recovery and change-password pages rest. */
@RunWith(RobolectricTestRunner.class)
public class DataVaildTest {
    private DataVaild valid;

    @Before
    public void setUp() throws Exception {
        // IsValidName reads the started MainActivity's bad-words filter
        MainActivity activity = AppHost.launch(new Intent()).get();
        valid = new DataVaild(activity);
    }

    @Test
    public void fieldRules() {
        // e-mail
        assertTrue(valid.IsValidEmail("ann.b-c_1%x@mail.example.org"));
        for (String bad : new String[]{"", "ann", "ann@mail", "ann@mail.c", "ann@mail.abcde", "a nn@mail.test", "ann@@mail.test"})
            assertFalse(bad, valid.IsValidEmail(bad));
        // password: 6 to 30 characters
        assertFalse(valid.IsPasswordVaild("12345"));
        assertTrue(valid.IsPasswordVaild("123456"));
        assertTrue(valid.IsPasswordVaild("a".repeat(30)));
        assertFalse(valid.IsPasswordVaild("a".repeat(31)));
        // name: 3 to 20 letters or digits (Latin or Arabic), no bad word
        assertTrue(valid.IsValidName("ann"));
        assertTrue(valid.IsValidName("a".repeat(20)));
        assertTrue(valid.IsValidName("سامي"));
        for (String bad : new String[]{"an", "a".repeat(21), "ann b", "ann_b", "idiot", "xxidiotxx"})
            assertFalse(bad, valid.IsValidName(bad));
        // date, e-mailed code (6), salt (44)
        assertTrue(valid.IsDateRight("1990-1-1"));
        assertFalse(valid.IsDateRight("1.1.1990"));
        assertFalse(valid.IsDateRight(""));
        assertTrue(valid.IsCodeVaild("123456"));
        assertFalse(valid.IsCodeVaild("12345"));
        assertFalse(valid.IsCodeVaild("1234567"));
        assertFalse(valid.IsSaltVaild(""));
        assertTrue(valid.IsSaltVaild("a".repeat(44)));
        // numbers as the pages and the server's answers give them
        assertEquals(27, DataVaild.stToint(" 27 "));
        assertEquals(-1, DataVaild.stToint("-3"));
        assertEquals(-1, DataVaild.stToint(null));
    }

    /** The register page's check gives the code of the first field that fails, in the page's order. */
    @Test
    public void registerFieldCodes() {
        Map<String, String> f = new HashMap<>();
        f.put("nik", "ann");
        f.put("email", "ann@mail.test");
        f.put("date", "1990-1-1");
        f.put("pass", "secret12");
        f.put("repass", "secret12");
        f.put("sex", "female");
        f.put("country", "Egypt#x");
        assertEquals(1, valid.IsRegistrationDataVild(f));
        String[][] faults = {
                {"country", ""}, {"sex", "-1"}, {"repass", "secret13"}, {"pass", "123"},
                {"date", "someday"}, {"email", "ann@mail"}, {"nik", "a b"}};
        int[] codes = {10, 7, 6, 5, 4, 3, 2};
        // each fault added on top of the later ones: the earliest field's code wins
        for (int i = 0; i < faults.length; i++) {
            f.put(faults[i][0], faults[i][1]);
            assertEquals(faults[i][0], codes[i], valid.IsRegistrationDataVild(f));
        }
        f.put("country", null);
        f.put("nik", "ann");
        f.put("email", "ann@mail.test");
        f.put("date", "1990-1-1");
        f.put("pass", "secret12");
        f.put("repass", "secret12");
        f.put("sex", "male");
        assertEquals(10, valid.IsRegistrationDataVild(f));
    }
}
