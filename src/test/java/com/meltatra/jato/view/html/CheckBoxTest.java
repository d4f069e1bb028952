/*
 * Tests for the HTML CheckBox field. They check that a box bound through the page's default model
 * reads its checked state from the bean rather than writing its constructor default, and how an
 * unbound box validates the values it is given. Each test builds its own page and sample club.
 */
package com.meltatra.jato.view.html;

import static org.junit.Assert.*;

import com.meltatra.jato.model.bean.BeanObjectAdapterModel;
import com.meltatra.jato.model.object.Club;
import com.meltatra.jato.view.ViewBeanBase;

import org.junit.Test;

public class CheckBoxTest {

    @Test
    public void initialStateDoesNotOverwriteModelValue() {
        Club club = Club.sample();
        Club.Person ann = (Club.Person)club.getMembers().get(0);
        ann.nickname = "yes";
        BeanObjectAdapterModel model = new BeanObjectAdapterModel();
        model.setObject(club);
        ViewBeanBase page = new ViewBeanBase("page");
        page.setDefaultModel(model);

        // The field name doubles as the model path, and the false initial state passed here is not
        // written: ann's "yes" nickname stays, and it makes the box checked.
        CheckBox box = new CheckBox(page, "/members[0]/nickname", "yes", "no", false);
        assertSame(box, page.getChild("/members[0]/nickname"));
        assertTrue(box.isChecked());
        assertEquals("yes", ann.nickname);

        // Unchecking writes the false value to the bean.
        box.setChecked(false);
        assertEquals("no", ann.nickname);
        assertFalse(box.getState());

        Club.Person bob = (Club.Person)club.getMembers().get(1);
        // Here the model is passed explicitly; after construction with an initial state of true,
        // bob's nickname reads "yes".
        CheckBox other = new CheckBox(page, model, "/members[1]/nickname", "yes", "no", true);
        assertEquals("yes", bob.nickname);
        assertTrue(other.booleanValue());
    }

    @Test
    public void unboundValueRules() {
        ViewBeanBase page = new ViewBeanBase("page");
        // With a null model argument the box is unbound, so the true initial state sets its value
        // to the true value "on".
        CheckBox box = new CheckBox(page, null, "agree", "on", "off", true);
        assertEquals("page.agree", box.getQualifiedName());
        assertTrue(box.isChecked());
        assertEquals("on", box.getTrueValue());

        // Null maps to the false value "off". A value matching neither true nor false is rejected
        // with an exception whose message contains that value in brackets, and the previous value
        // "on" is kept.
        box.setValue(null);
        assertEquals("off", box.getValue());
        box.setValue("on");
        try {
            box.setValue("maybe");
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().indexOf("[maybe]") > 0);
        }
        assertEquals("on", box.getValue());

        // the checked value's string form is compared, whatever its type
        CheckBox flag = new CheckBox(page, null, "flag", Boolean.TRUE, Boolean.FALSE, true);
        assertTrue(flag.booleanValue());
    }
}
