/*
 * Renders radio buttons, combo boxes and list boxes for the test view bean's "office" choice field
 * and "skills" selectable group, and compares the exact HTML. The empty choice comes first under
 * its null label, and current values are checked or selected. Names are qualified with the page
 * name. Attributes such as title, disabled and onclick repeat on every input except the empty one.
 * Wrong child types and unknown children fail with JspException.
 */
package com.meltatra.jato.taglib.html;

import static org.junit.Assert.*;

import com.meltatra.jato.taglib.JspPage;
import com.meltatra.jato.taglib.UseViewBeanTag;
import com.meltatra.jato.view.BasicChoiceDisplayField;

import javax.servlet.jsp.JspException;

import org.junit.Test;

public class FieldTagsTest {

    private final JspPage page = new JspPage();

    @Test
    public void radioButtonsForChoiceField() throws Exception {
        RadioButtonsTag radio = new RadioButtonsTag();
        radio.setName("office");
        radio.setTitle("Office");
        page.runInViewBean(radio);
        // The default vertical layout ends each button with <br>, and the empty choice gets no
        // title.
        assertEquals("\n<input type=\"radio\" name=\"page.office\" value=\"\">(remote)<br>" +
            "\n<input type=\"radio\" name=\"page.office\" value=\"Lyon\" title=\"Office\">Lyon<br>" +
            "\n<input type=\"radio\" name=\"page.office\" value=\"Oslo\" checked title=\"Office\">Oslo<br>",
            page.output());
    }

    @Test
    public void radioButtonsForSelectableGroup() throws Exception {
        RadioButtonsTag radio = new RadioButtonsTag();
        radio.setName("skills");
        // The horizontal layout drops the <br> after each label.
        radio.setLayout("horizontal");
        radio.setDisabled("true");
        radio.setOnClick("pick()");
        page.runInViewBean(radio);
        // Skills holds two values, so both java and js are checked even though these are radio
        // buttons.
        assertEquals("\n<input type=\"radio\" name=\"page.skills\" value=\"\">(none)" +
            "\n<input type=\"radio\" name=\"page.skills\" value=\"java\" checked disabled onclick=\"pick()\">Java" +
            "\n<input type=\"radio\" name=\"page.skills\" value=\"sql\" disabled onclick=\"pick()\">SQL" +
            "\n<input type=\"radio\" name=\"page.skills\" value=\"js\" checked disabled onclick=\"pick()\">JS",
            page.output());
    }

    @Test
    public void comboBoxForChoiceFieldAndGroup() throws Exception {
        ComboBoxTag combo = new ComboBoxTag();
        combo.setName("office");
        combo.setStyleClass("wide");
        page.runInViewBean(combo);
        assertEquals("<select name=\"page.office\" class=\"wide\">" +
            "\n<option value=\"\">(remote)</option>" +
            "\n<option value=\"Lyon\">Lyon</option>" +
            "\n<option value=\"Oslo\" selected>Oslo</option>\n</select>", page.output());

        // A second page keeps the outputs apart, because a page's output accumulates.
        JspPage groupPage = new JspPage();
        combo = new ComboBoxTag();
        combo.setName("skills");
        groupPage.runInViewBean(combo);
        assertEquals("<select name=\"page.skills\">" +
            "\n<option value=\"\">(none)</option>" +
            "\n<option value=\"java\" selected>Java</option>" +
            "\n<option value=\"sql\">SQL</option>" +
            "\n<option value=\"js\" selected>JS</option>\n</select>", groupPage.output());
    }

    @Test
    public void listBoxSizeAndMultiple() throws Exception {
        ListBoxTag list = new ListBoxTag();
        list.setName("skills");
        list.setSize("3");
        list.setMultiple("true");
        page.runInViewBean(list);
        assertTrue(page.output(), page.output().startsWith(
            "<select name=\"page.skills\" size=\"3\" multiple>\n<option value=\"\">(none)</option>"));

        // without the attribute the field decides; the attribute overrides it
        final JspPage fieldPage = new JspPage();
        // Both list boxes render within one view bean, so the field's multiple flag set below
        // applies to both of them.
        final UseViewBeanTag root = JspPage.viewBeanTag();
        fieldPage.run(root, null, () -> {
            ((BasicChoiceDisplayField)fieldPage.viewBean().getChild("office"))
                .setAllowMultipleValues(true);
            for (String multiple : new String[] {null, "false"}) {
                ListBoxTag office = new ListBoxTag();
                office.setName("office");
                // A null attribute leaves the choice to the field, which allows multiple values,
                // while "false" overrides the field.
                office.setMultiple(multiple);
                fieldPage.run(office, root, null);
            }
        });
        // Splitting at each closing tag gives one segment per list box, in the order they
        // rendered.
        String[] selects = fieldPage.output().split("</select>");
        assertTrue(selects[0], selects[0].startsWith("<select name=\"page.office\" multiple>"));
        assertTrue(selects[1], selects[1].startsWith("<select name=\"page.office\">"));
    }

    @Test
    public void wrongChildTypeFails() throws Exception {
        for (SelectTag tag : new SelectTag[] {new ComboBoxTag(), new ListBoxTag()}) {
            // "members" is a tiled view, not a choice field or group, so each select tag refuses
            // it and quotes the name.
            tag.setName("members");
            try {
                page.runInViewBean(tag);
                fail();
            } catch (JspException expected) {
                assertTrue(expected.getMessage().indexOf("\"members\"") > 0);
            }
        }
        RadioButtonsTag radio = new RadioButtonsTag();
        // A name that has no child in the view bean fails as well.
        radio.setName("missing");
        try {
            page.runInViewBean(radio);
            fail();
        } catch (JspException expected) {
        }
    }
}
