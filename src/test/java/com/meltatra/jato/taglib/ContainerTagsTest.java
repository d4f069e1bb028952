/*
 * Drives container tags on a simulated JSP page built around the test view bean. The view bean tag
 * sets up the request context and fires begin and end display events. The tiled view tag repeats
 * its body once per dataset row, and the tree view tag once per node. The tests also check that a
 * parent can veto a child, that a completed request makes these tags return SKIP_PAGE, and that
 * wrong child types or a missing container fail.
 */
package com.meltatra.jato.taglib;

import static org.junit.Assert.*;

import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.taglib.html.RadioButtonsTag;
import com.meltatra.jato.taglib.tree.UseTreeViewTag;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.ViewBeanBase;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

public class ContainerTagsTest {

    private final JspPage page = new JspPage();

    @Test
    public void useViewBeanOpensThePage() throws Exception {
        final UseViewBeanTag root = JspPage.viewBeanTag();
        page.run(root, null, () -> {
            assertSame(page.viewBean(), root.getContainerView());
            assertNotNull(page.getRequest().getAttribute("jato.requestContext"));
            // During the body the request manager holds the context for this request, and it is
            // cleared again once the tag ends.
            assertSame(page.getRequest(), RequestManager.getRequestContext().getRequest());
            assertEquals("[begin]", page.viewBean().events.toString());
            assertTrue(root.shouldFireChildDisplayEvents());
        });
        assertEquals("[begin, end]", page.viewBean().events.toString());
        assertNull(RequestManager.getRequestContext());

        root.setFireChildDisplayEvents("false");
        assertFalse(root.shouldFireChildDisplayEvents());
        // A view bean class that cannot be loaded makes doStartTag throw the wrapper exception.
        root.setClassName("no.such.ViewBean");
        try {
            root.doStartTag();
            fail();
        } catch (JspWrapperException expected) {
        }
    }

    @Test
    public void useTiledViewRepeatsBodyPerRow() throws Exception {
        final UseViewBeanTag root = JspPage.viewBeanTag();
        page.run(root, null, () -> {
            // Each pair gives maxTiles and reset; all three runs share the bean's single dataset,
            // so its cursor carries over between them.
            for (String[] attributes : new String[][] {{"2", null}, {null, "false"}, {"1", "true"}}) {
                final UseTiledViewTag tiles = new UseTiledViewTag();
                tiles.setName("members");
                tiles.setMaxTiles(attributes[0]);
                tiles.setReset(attributes[1]);
                page.run(tiles, root, () -> {
                    // The qualified name counts tiles within this run, not dataset rows, so each
                    // run starts at members[0].
                    TiledView view = (TiledView)page.getAttribute("members");
                    page.getOut().print("|" + ((DatasetModel)view.getDefaultModel()).getValue(
                        "/members[]/name") + " " + view.getQualifiedName());
                    RadioButtonsTag age = new RadioButtonsTag();
                    age.setName("age");
                    page.run(age, tiles, null);
                });
                page.getOut().print("\n#");
            }
        });
        // The "\n#" marker written after each run separates their outputs.
        String[] runs = page.output().split("\n#");
        assertTrue(runs[0], runs[0].startsWith("|Ann page.members[0]"));
        assertTrue(runs[0], runs[0].indexOf("|Bob page.members[1]") > 0);
        // Bob's age of 42 matches the "Old" choice, so his button is checked under the
        // tile-qualified name.
        assertTrue(runs[0], runs[0].indexOf("name=\"page.members[1].age\" value=\"42\" checked") > 0);
        // maxTiles 2 stops after Ann and Bob.
        assertEquals(runs[0], -1, runs[0].indexOf("Cy"));
        // without reset the dataset goes on where the last tiles stopped
        assertTrue(runs[1], runs[1].startsWith("|Cy page.members[0]"));
        // Only Cy remains after the first run, so exactly one "|" appears.
        assertEquals(runs[1], 1, runs[1].split("\\|").length - 1);
        // reset true goes back to the first row, and maxTiles 1 stops after Ann.
        assertTrue(runs[2], runs[2].startsWith("|Ann page.members[0]"));
        assertEquals(runs[2], 1, runs[2].split("\\|").length - 1);
    }

    @Test
    public void useTreeViewRepeatsBodyPerNode() throws Exception {
        final UseViewBeanTag root = JspPage.viewBeanTag();
        page.run(root, null, () -> {
            final UseTreeViewTag tree = new UseTreeViewTag();
            tree.setName("nodes");
            page.run(tree, root, () -> page.getOut().print(
                "<" + ((JspPage.CountingTree)page.getAttribute("nodes")).node + ">"));
        });
        // The body runs once per node, and the counting tree advances its node field before each
        // run.
        assertEquals("<0><1><2>", page.output());
    }

    @Test
    public void parentVetoSkipsTheChild() throws Exception {
        final UseViewBeanTag root = JspPage.viewBeanTag();
        page.run(root, null, () -> {
            // The view bean refuses children by name in beginChildDisplay, so a vetoed child's
            // body must never run.
            page.viewBean().vetoed.add("members");
            final UseTiledViewTag tiles = new UseTiledViewTag();
            tiles.setName("members");
            page.run(tiles, root, () -> fail("body of a vetoed child"));
            page.viewBean().vetoed.add("nodes");
            UseTreeViewTag tree = new UseTreeViewTag();
            tree.setName("nodes");
            page.run(tree, root, () -> fail("body of a vetoed child"));
            // the skipped children leave the page's view current
            assertSame(page.viewBean(), page.getAttribute(TagBase.VAR_CURRENT_CONTAINER_VIEW));
            RadioButtonsTag office = new RadioButtonsTag();
            office.setName("office");
            page.viewBean().vetoed.add("office");
            // A vetoed field tag writes nothing either, so the page output stays empty.
            page.run(office, root, null);
        });
        assertEquals("", page.output());
    }

    @Test
    public void completedRequestSkipsTheRestOfThePage() throws Exception {
        final UseViewBeanTag root = JspPage.viewBeanTag();
        page.run(root, null, () -> {
            final UseTiledViewTag tiles = new UseTiledViewTag();
            tiles.setName("members");
            // Setting complete makes the next tile or node step throw the completion exception,
            // and the tag then returns SKIP_PAGE.
            assertEquals(Tag.SKIP_PAGE, page.run(tiles, root, () -> page.viewBean().complete = true));
            final UseTreeViewTag tree = new UseTreeViewTag();
            tree.setName("nodes");
            assertEquals(Tag.SKIP_PAGE, page.run(tree, root,
                () -> ((JspPage.CountingTree)page.getAttribute("nodes")).complete = true));
            assertSame(page.viewBean(), page.getAttribute(TagBase.VAR_CURRENT_CONTAINER_VIEW));
        });
        // The completion is recorded as a request attribute.
        assertNotNull(page.getRequest().getAttribute(
            ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME));
    }

    @Test
    public void wrongChildTypeOrNoContainerFails() throws Exception {
        final UseViewBeanTag root = JspPage.viewBeanTag();
        page.run(root, null, () -> {
            UseTiledViewTag tiles = new UseTiledViewTag();
            // "nodes" names the tree, not a tiled view, so the error quotes that child name.
            tiles.setName("nodes");
            try {
                page.run(tiles, root, null);
                fail();
            } catch (JspException expected) {
                assertTrue(expected.getMessage().indexOf("\"nodes\"") > 0);
            }
            UseTreeViewTag tree = new UseTreeViewTag();
            tree.setName("office");
            try {
                page.run(tree, root, null);
                fail();
            } catch (JspException expected) {
                assertTrue(expected.getMessage().indexOf("TreeView") > 0);
            }
        });
        // A tiled view tag with no parent has no container view to find its child in.
        UseTiledViewTag orphan = new UseTiledViewTag();
        orphan.setName("members");
        try {
            page.run(orphan, null, null);
            fail();
        } catch (JspException expected) {
            assertTrue(expected.getMessage().indexOf("container view") > 0);
        }
    }
}
