/*
 * Tests for the design-time component infos of the HTML view fields. Each info must name the
 * display field class it configures, supply colour icons at 16 and 32 pixels, list its config
 * properties in a fixed order, and describe exactly one jato JSP tag. The shared check helper
 * asserts these common parts and returns the single tag descriptor, so a test can go on to inspect
 * extra tag attributes. The names helper renders the config property names as a list string such
 * as "[value]", so both order and content are compared in one assertion.
 */
package com.meltatra.jato.view.html2;

import static org.junit.Assert.*;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.IndexedConfigPropertyDescriptor;
import com.meltatra.jato.component.JspTagAttributeDescriptor;
import com.meltatra.jato.component.JspTagDescriptor;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicDisplayFieldComponentInfo;
import com.meltatra.jato.view.Choice;

import java.beans.BeanInfo;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ViewComponentInfoTest {

    /**
     * The list's toString prints the elements in brackets, separated by a comma and a space, which
     * matches the expected strings below.
     */
    private static String names(BasicDisplayFieldComponentInfo info) {
        ConfigPropertyDescriptor[] descriptors = info.getConfigPropertyDescriptors();
        List names = new ArrayList();
        for (int i = 0; i < descriptors.length; i++)
            names.add(descriptors[i].getName());
        return names.toString();
    }

    /** Checks what every info has: a loadable component class, icons and one jato tag. */
    private static JspTagDescriptor check(BasicDisplayFieldComponentInfo info, Class component,
        String tagName) throws Exception {
        ComponentDescriptor descriptor = info.getComponentDescriptor();
        // The component class name must load through Class.forName and equal the expected class.
        assertEquals(component, Class.forName(descriptor.getComponentClassName()));
        assertNotNull(descriptor.getName());
        assertNotNull(descriptor.getDisplayName());

        // ImageIcon waits until the image is loaded
        assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
        assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconHeight());
        assertNull(info.getIcon(BeanInfo.ICON_MONO_16x16));

        JspTagDescriptor[] tags = info.getJspTagDescriptors();
        // There must be exactly one tag, and its first attribute maps the "name" tag attribute
        // onto the "name" property.
        assertEquals(1, tags.length);
        assertEquals("text/html", tags[0].getContentType());
        assertEquals(tagName, tags[0].getTagName());
        assertEquals("/WEB-INF/jato.tld", tags[0].getTaglibURI());
        assertEquals("name", tags[0].getAttributes()[0].getAttributeName());
        assertEquals("name", tags[0].getAttributes()[0].getPropertyName());
        return tags[0];
    }

    @Test
    public void displayFieldInfos() throws Exception {
        check(new TextFieldComponentInfo(), BasicDisplayField.class, "textField");
        check(new HiddenComponentInfo(), BasicDisplayField.class, "hidden");
        check(new StaticTextComponentInfo(), BasicDisplayField.class, "text");
        check(new ImageComponentInfo(), BasicDisplayField.class, "image");
        // The text area is checked more closely: it has a single config property, value, shown as
        // "Initial Value", plus tag attributes beyond name.
        TextAreaComponentInfo textArea = new TextAreaComponentInfo();
        assertEquals("Text Area", textArea.getComponentDescriptor().getDisplayName());
        assertEquals("[value]", names(textArea));
        assertEquals("Initial Value", textArea.getConfigPropertyDescriptors()[0].getDisplayName());
        JspTagAttributeDescriptor[] attributes =
            check(textArea, BasicDisplayField.class, "textArea").getAttributes();
        // "rows" has no backing property and only a default of "5"; the third attribute defaults
        // to "25".
        assertEquals("rows", attributes[1].getAttributeName());
        assertNull(attributes[1].getPropertyName());
        assertEquals("5", attributes[1].getDefaultValue());
        assertEquals("25", attributes[2].getDefaultValue());
    }

    @Test
    public void booleanFieldInfo() throws Exception {
        CheckBoxComponentInfo info = new CheckBoxComponentInfo();
        // The checkbox info targets BasicBooleanDisplayField, which is loaded here by name.
        check(info, Class.forName("com.meltatra.jato.view.BasicBooleanDisplayField"), "checkbox");
        assertEquals("[state, trueValue, falseValue]", names(info));
        // state is a mandatory primitive boolean defaulting to false, matching the false initial
        // state of a new boolean field.
        ConfigPropertyDescriptor state = info.getConfigPropertyDescriptors()[0];
        assertEquals(boolean.class, state.getPropertyType());
        assertTrue(state.isMandatory());
        assertEquals(Boolean.FALSE, state.getDefaultValue());
    }

    @Test
    public void choiceFieldInfos() throws Exception {
        ComboBoxComponentInfo combo = new ComboBoxComponentInfo();
        check(combo, BasicChoiceDisplayField.class, "combobox");
        assertEquals("[choices, nullChoiceLabel, value]", names(combo));
        // choices is an indexed, mandatory property whose elements are Choice objects.
        ConfigPropertyDescriptor choices = combo.getConfigPropertyDescriptors()[0];
        assertTrue(choices instanceof IndexedConfigPropertyDescriptor);
        assertEquals(Choice.class, choices.getPropertyType());
        assertTrue(choices.isMandatory());

        ListBoxComponentInfo list = new ListBoxComponentInfo();
        check(list, BasicChoiceDisplayField.class, "listbox");
        // The list box adds allowMultipleValues after the combo box's properties; radio buttons
        // insert horizontalLayout before it, at index 3.
        assertEquals("[choices, nullChoiceLabel, value, allowMultipleValues]", names(list));

        RadioButtonsComponentInfo radio = new RadioButtonsComponentInfo();
        check(radio, BasicChoiceDisplayField.class, "radioButtons");
        assertEquals("[choices, nullChoiceLabel, value, horizontalLayout, allowMultipleValues]",
            names(radio));
        assertEquals("Horizontal Layout", radio.getConfigPropertyDescriptors()[3].getDisplayName());
    }

    @Test
    public void commandFieldInfos() throws Exception {
        ButtonComponentInfo button = new ButtonComponentInfo();
        // Both command infos target BasicCommandField; the button exposes only a value property,
        // and the href's display name is checked as well.
        check(button, BasicCommandField.class, "button");
        assertEquals("[value]", names(button));
        HrefComponentInfo href = new HrefComponentInfo();
        check(href, BasicCommandField.class, "href");
        assertEquals("HREF (Link)", href.getComponentDescriptor().getDisplayName());
    }
}
