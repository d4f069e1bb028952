/*
 * Exercises a bean-backed object adapter model over a sample club. It covers reading and writing
 * properties through paths with indexes, method calls and quoted arguments, and the errors that
 * bad paths raise. It also covers creating null intermediate objects, locally kept keys with key
 * and type mappings, and walking a dataset with a cursor. Operations are executed after their
 * parameters are set as "operation.parameter" values, and the result is read back as
 * "operation.RESULT". setUp gives each test a fresh model bound to a fresh sample club.
 */
package com.meltatra.jato.model.object;

import static org.junit.Assert.*;

import com.meltatra.jato.model.InvalidDatasetException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.bean.BeanObjectAdapterModel;

import org.junit.Before;
import org.junit.Test;

public class ObjectAdapterModelTest {

    private Club club;
    private BeanObjectAdapterModel model;

    @Before
    public void setUp() {
        club = Club.sample();
        model = new BeanObjectAdapterModel();
        model.setName("club");
        model.setObject(club);
    }

    /**
     * Builds an execution context whose only override names the operation that execute runs.
     */
    private static ModelExecutionContext op(final String name) {
        return new ModelExecutionContext() {
            public String getOperationName() {
                return name;
            }
        };
    }

    @Test
    public void readsAndWritesValuesByPath() {
        assertEquals("Bob", model.getValue("/members[1]/name"));
        assertEquals(new Integer(42), model.getValue("/officers[0]/age"));
        // Method-call elements take quoted strings and numbers as arguments; this call yields a
        // person whose age of 27 is read next, while the call with 30 yields null.
        assertEquals(new Integer(27), model.getValue("/find(\"Cy\",20)/age"));
        assertNull(model.getValue("/find(\"Cy\",30)"));
        // The slash inside the quoted argument does not split the path, so greet receives "a/b".
        assertEquals("Hello a/b", model.getValue("/greet(\"a/b\")"));
        assertEquals(new Integer(7), model.getValue("/scores[1]"));

        model.setValue("/members[0]/nickname", "Annie");
        assertEquals("Annie", ((Club.Person)club.getMembers().get(0)).nickname);
        assertEquals("Annie", model.getValue("/members[0]/nickname"));

        // the String is converted to the setter's int
        model.setValue("/members[2]/age", "28");
        assertEquals(28, ((Club.Person)club.getMembers().get(2)).getAge());
        // getValues on a list-valued path returns its elements; officers holds only Bob, who is
        // member 1.
        assertArrayEquals(new Object[] {club.getMembers().get(1)}, model.getValues("/officers"));
    }

    @Test
    public void badPathsFail() {
        try {
            // The cases are index 5 past three members, an unknown property, an index on a String,
            // a model with no object (wrapped around a ModelControlException), and a String where
            // a club is bound.
            model.getValue("/members[5]/name");
            fail();
        } catch (PathEvaluatorException expected) {
        }
        try {
            model.getValue("/members[0]/height");
            fail();
        } catch (PathEvaluatorException expected) {
        }
        try {
            model.getValue("/members[0]/name[0]");
            fail();
        } catch (PathEvaluatorException expected) {
        }
        try {
            new BeanObjectAdapterModel().getValue("/name");
            fail();
        } catch (ObjectAdapterException expected) {
            assertTrue(expected.getCause() instanceof ModelControlException);
        }
        try {
            model.setObject("not a club");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void createsNullIntermediateObjectOnWrite() {
        // The null address is created during the write so that city can be set on it.
        model.setValue("/members[0]/address/city", "Oslo");
        Club.Person ann = (Club.Person)club.getMembers().get(0);
        assertNotNull(ann.getAddress());
        assertEquals("Oslo", ann.getAddress().getCity());

        // an interface-typed property is created as its mapped class and set by its setter
        TypeMappings types = new TypeMappings();
        types.put("java.util.Map", "java.util.HashMap");
        model.setTypeMappings(types);
        // The missing map entry reads as null, but the read still creates the null extras
        // property, and the type mapping turns the Map interface into HashMap.
        assertNull(model.getValue("/members[0]/extras/shirt"));
        assertTrue(ann.getExtras() instanceof java.util.HashMap);
        KeyTypeMappings keyTypes = new KeyTypeMappings();
        // A key type mapping for this exact path wins over the interface mapping, so member 1 gets
        // a TreeMap.
        keyTypes.put("/members[1]/extras", "java.util.TreeMap");
        model.setKeyTypeMappings(keyTypes);
        assertNull(model.getValue("/members[1]/extras/shirt"));
        assertTrue(((Club.Person)club.getMembers().get(1)).getExtras() instanceof java.util.TreeMap);
    }

    @Test
    public void keepsLocalValuesAndFollowsMappings() {
        // A key without a leading slash or mapping is kept by the model and read back as it was
        // set.
        model.setValue("note", "kept here");
        assertEquals("kept here", model.getValue("note"));

        KeyMappings keys = new KeyMappings();
        // The key mapping sends both reads and writes of "leader" to officer 0, who is member 1.
        keys.put("leader", "/officers[0]/name");
        model.setKeyMappings(keys);
        assertEquals("Bob", model.getValue("leader"));
        model.setValue("leader", "Robert");
        assertEquals("Robert", ((Club.Person)club.getMembers().get(1)).getName());

        TypeMappings types = new TypeMappings();
        types.put("number", "java.lang.Integer");
        model.setTypeMappings(types);
        KeyTypeMappings keyTypes = new KeyTypeMappings();
        // The key type names an alias that the type mapping resolves to Integer, so " 12 " is
        // trimmed and converted on storing.
        keyTypes.put("limit", "number");
        model.setKeyTypeMappings(keyTypes);
        model.setValue("limit", " 12 ");
        assertEquals(new Integer(12), model.getValue("limit"));
    }

    @Test
    public void walksTheCurrentDataset() throws Exception {
        // The dataset name is a path to a list, and its size is that list's length, 3.
        model.setCurrentDatasetName("/members");
        assertEquals("/members", model.getCurrentDatasetName());
        assertEquals(3, model.getSize());

        // before any navigation the first row is current
        assertEquals("Ann", model.getValue("/members[]/name"));
        // In paths "[]" stands for the dataset's current row; beforeFirst followed by next lands
        // on the first row again.
        model.beforeFirst();
        assertTrue(model.next());
        assertEquals("Ann", model.getValue("/members[]/name"));
        assertTrue(model.next());
        assertEquals("Bob", model.getValue("/members[]/name"));
        assertTrue(model.last());
        // Locations are zero-based, so the last of three rows is 2.
        assertEquals(2, model.getLocation());
        // next past the end returns false but leaves the last row current, so Cy is still read.
        assertFalse(model.next());
        assertEquals("Cy", model.getValue("/members[]/name"));
        assertTrue(model.previous());
        assertEquals("Bob", model.getValue("/members[]/name"));
        assertTrue(model.first());
        assertFalse(model.previous());
        assertEquals(0, model.getLocation());
    }

    @Test
    public void datasetErrors() throws Exception {
        club.getMembers().clear();
        model.setCurrentDatasetName("/members");
        assertEquals(0, model.getSize());
        assertFalse(model.next());
        // an empty dataset has no current row to read through []
        assertNull(model.getValue("/members[]/name"));

        model.setCurrentDatasetName("/officers");
        assertEquals(1, model.getSize());
        model.setCurrentDatasetName("/scores");
        assertEquals(3, model.getSize());
        assertTrue(model.next());
        assertTrue(model.last());

        model.setObject(null);
        model.setObject(Club.sample());
        // A path to a single member is accepted as a name, but getSize fails because it is not a
        // list.
        model.setCurrentDatasetName("/members[0]");
        try {
            model.getSize();
            fail();
        } catch (InvalidDatasetException expected) {
        }
        try {
            model.setCurrentDatasetName(" ");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void executesDeclaredOperation() throws Exception {
        Operations operations = new Operations();
        // The declared operation "sum" calls the method add with two int parameters named left and
        // right.
        operations.addOperation(new Operation("sum", "add", new Parameter[] {
            new Parameter("left", int.class), new Parameter("right", int.class)}));
        model.setOperations(operations);
        // Values may be strings or already typed, and "3" is converted to int for add.
        model.setValue("sum.left", "3");
        model.setValue("sum.right", new Integer(4));

        assertEquals(new Integer(7), model.execute(op("sum")));
        assertEquals(new Integer(7), model.getValue("sum.RESULT"));

        model.setDefaultExecuteOperationID("sum");
        // With a default operation ID, execute(null) runs "sum"; a String array gives its first
        // element, so 10 + 4 = 14.
        model.setValue("sum.left", new String[] {"10", "20"});
        assertEquals(new Integer(14), model.execute(null));
    }

    @Test
    public void executesPublicMethodByReflection() throws Exception {
        // Without a declared operation, the name is matched to a public method whose argument is
        // given positionally as param0.
        model.setValue("greet.param0", "Ann");
        assertEquals("Hello Ann", model.execute(op("greet")));
        assertEquals("Hello Ann", model.getValue("greet.RESULT"));
    }

    @Test
    public void executeErrors() throws Exception {
        try {
            model.execute(op("fly"));
            fail();
        } catch (ModelControlException expected) {
            assertTrue(expected.getMessage().indexOf("\"fly\"") >= 0);
        }
        // int parameters without values cannot be passed
        try {
            model.execute(op("add"));
            fail();
        } catch (ModelControlException expected) {
        }
    }
}
