/*
 * Tests for the basic boolean and choice display fields, both unbound and bound to a bean model.
 * setUp builds a fresh sample Club for each test, wraps it in a BeanObjectAdapterModel and creates
 * a parent page, so writes made through a bound field can be checked directly on the club's
 * fields.
 */
package com.meltatra.jato.view;

import static org.junit.Assert.*;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.bean.BeanObjectAdapterModel;
import com.meltatra.jato.model.object.Club;

import org.junit.Before;
import org.junit.Test;

public class DisplayFieldTest {

    private Club club;
    private BeanObjectAdapterModel model;
    private ViewBeanBase page;

    @Before
    public void setUp() {
        club = Club.sample();
        model = new BeanObjectAdapterModel();
        model.setObject(club);
        page = new ViewBeanBase("page");
    }

    /**
     * The cast is needed because the members list hands out untyped elements.
     */
    private Club.Person member(int index) {
        return (Club.Person)club.getMembers().get(index);
    }

    @Test
    public void booleanFieldMapsStateToItsValues() {
        // Constructing with the page registers the field as a child under its name, and the
        // qualified name joins the page and field names with a dot; state starts false.
        BasicBooleanDisplayField field = new BasicBooleanDisplayField(page, "active", "Y", "N");
        assertSame(field, page.getChild("active"));
        assertEquals("page.active", field.getQualifiedName());
        assertFalse(field.getState());

        field.setState(true);
        assertEquals("Y", field.getValue());
        assertTrue(field.booleanValue());
        // Null reads as the false value, so getValue then reports "N" and the state is false.
        field.setValue(null);
        assertEquals("N", field.getValue());
        assertFalse(field.getState());
        field.setState(true);

        // a value matching neither the true nor the false value is ignored
        field.setValue("maybe");
        // Boolean.FALSE also matches neither "Y" nor "N", so after the ignored "maybe" the state
        // stays true and the value remains "Y".
        field.setValue(Boolean.FALSE);
        assertEquals("Y", field.getValue());

        // with no values set, anything but null is refused
        BasicBooleanDisplayField bare = new BasicBooleanDisplayField(page, "bare", null, null);
        try {
            bare.setValue("maybe");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void booleanFieldTakesConvertibleTrueValue() {
        // With no explicit values given, " true " with surrounding spaces must set the state true,
        // while Boolean.FALSE and "no" both give false.
        BasicBooleanDisplayField field = new BasicBooleanDisplayField(page, "flag");
        field.setValue(" true ");
        assertTrue(field.getState());
        field.setValue(Boolean.FALSE);
        assertFalse(field.getState());
        field.setValue("no");
        assertFalse(field.getState());
    }

    @Test
    public void booleanFieldBoundToModel() {
        member(0).nickname = "Y";
        // The binding path selects the first member's nickname, so the initial state is read from
        // the model: "Y" makes it true, and setState(false) writes "N" back to the bean.
        BasicBooleanDisplayField field = new BasicBooleanDisplayField(page, "nick",
            new ModelReference(model), new ModelFieldBinding("/members[0]/nickname"), "Y", "N");
        assertTrue(field.getState());
        field.setState(false);
        assertEquals("N", member(0).nickname);
        // With false as the second argument the value is not applied, so the bean keeps "N"; the
        // unbound choice field below follows the same rule.
        field.setValue("Y", false);
        assertEquals("N", member(0).nickname);
    }

    @Test
    public void choiceFieldValues() {
        // An unbound choice field has no values until one is set; a single value then reads back
        // as a one-element array.
        BasicChoiceDisplayField unbound = new BasicChoiceDisplayField(page, "size");
        assertNull(unbound.getValues());
        unbound.setValue("M");
        assertArrayEquals(new Object[] {"M"}, unbound.getValues());
        unbound.setValue("L", false);
        assertEquals("M", unbound.getValue());

        // Bound to the officers array, getValues returns the model's contents, and setting an
        // empty array empties club.officers.
        BasicChoiceDisplayField bound = new BasicChoiceDisplayField(page, "officers",
            new ModelReference(model), new ModelFieldBinding("/officers"));
        assertArrayEquals(club.officers, bound.getValues());
        bound.setValue(new Club.Person[0]);
        assertEquals(0, club.officers.length);
    }
}
