/*
 * Simulates a JSP container's tag protocol on a mock page context. run calls the start tag,
 * evaluates the body either directly or into buffered body content as often as the tag asks, and
 * then calls the end tag. Buffered bodies sit on a stack, and getOut writes to the top one, so the
 * response receives only what tags copy out of their buffers. The nested view bean supplies a club
 * dataset as tiles, choice fields, a selectable group and a three-node tree, and it records
 * display events and vetoes.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.CompleteRequestException;
import com.meltatra.jato.model.InvalidDatasetException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.bean.BeanObjectAdapterModel;
import com.meltatra.jato.model.object.Club;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.ContainerViewBase;
import com.meltatra.jato.view.TiledViewBase;
import com.meltatra.jato.view.TreeView;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.JspBeginChildDisplayEvent;
import com.meltatra.jato.view.event.JspDisplayEvent;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.SelectableGroupBase;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * A page context that drives tags as a JSP container does, buffering body content.
 */
public class JspPage extends MockPageContext {

    /**
     * A tag body written as code that may throw, so that assertions and failures inside it reach
     * the test.
     */
    public interface Body {
        void run() throws Exception;
    }

    /** The page's view bean: a club's members as tiles, fields and a tree of three nodes. */
    public static class TestViewBean extends ViewBeanBase {
        /**
         * Holds display events in order as "begin" and "end"; vetoed holds the child names whose
         * display is refused.
         */
        public List events = new ArrayList();
        public Set vetoed = new HashSet();
        /** when set, a display event completes the request at the next tile */
        public boolean complete;

        public TestViewBean() throws InvalidDatasetException {
            super("page");
            BeanObjectAdapterModel model = new BeanObjectAdapterModel();
            model.setObject(Club.sample());
            model.setCurrentDatasetName("/members");
            setDefaultModel(model);

            TiledViewBase members = new TiledViewBase(this, "members") {
                public boolean nextTile() throws ModelControlException {
                    if (complete)
                        throw new CompleteRequestException();
                    return super.nextTile();
                }
            };
            // The bean and its tiled view share one model, so they share one dataset cursor.
            members.setDefaultModel(model);
            // The age field reads each tile's current row through "[]", and its choices cover ages
            // 27 and 42, with "Other" labelling the empty choice.
            BasicChoiceDisplayField age = new BasicChoiceDisplayField(members, "age",
                new ModelReference(model), new ModelFieldBinding("/members[]/age"));
            age.setChoices(new Choice[] {new Choice("Young", new Integer(27)),
                new Choice("Old", new Integer(42))});
            age.setNullChoiceLabel("Other");

            BasicChoiceDisplayField office = new BasicChoiceDisplayField(this, "office");
            office.setChoices(new Choice[] {new Choice("Lyon", "Lyon"), new Choice("Oslo", "Oslo")});
            office.setNullChoiceLabel("(remote)");
            // Oslo is preselected, so its radio button or option renders as checked or selected.
            office.setValue("Oslo");

            // The group starts with java and js selected and labels its empty option "(none)".
            SelectableGroupBase skills = new SelectableGroupBase(this, null, "skills", null,
                new String[] {"java", "js"}, null);
            skills.setOptions(new OptionList(new String[] {"Java", "SQL", "JS"},
                new String[] {"java", "sql", "js"}));
            skills.setLabelForNoneSelected("(none)");

            // The constructor registers the tree as the bean's child "nodes".
            new CountingTree(this);
        }

        public void beginDisplay(JspDisplayEvent event) {
            events.add("begin");
        }

        public void endDisplay(JspDisplayEvent event) {
            events.add("end");
        }

        public boolean beginChildDisplay(JspBeginChildDisplayEvent event) {
            return !vetoed.contains(event.getChildName());
        }
    }

    /** A tree view of three nodes. */
    public static class CountingTree extends ContainerViewBase implements TreeView {
        public int node;
        /** when set, a display event completes the request at the next node */
        public boolean complete;

        CountingTree(ViewBeanBase parent) {
            super(parent, "nodes");
        }

        public void resetNodeLocation() throws ModelControlException {
            node = -1;
        }

        public boolean nextNode() throws ModelControlException {
            if (complete)
                throw new CompleteRequestException();
            // After the reset to -1, the calls yield nodes 0, 1 and 2, and the fourth call returns
            // false.
            return ++node < 3;
        }
    }

    private final MockHttpServletResponse response;
    private final Stack bodies = new Stack();

    public JspPage() {
        this(new MockHttpServletResponse());
    }

    private JspPage(MockHttpServletResponse response) {
        super(new MockServletContext(), new MockHttpServletRequest(), response);
        this.response = response;
    }

    public JspWriter getOut() {
        // With no body pushed, the mock's own writer is used, and that writer feeds the response.
        return bodies.isEmpty() ? super.getOut() : (JspWriter)bodies.peek();
    }

    public BodyContent pushBody() {
        final StringWriter buffer = new StringWriter();
        // getString returns the buffered text, so a tag can read back what its body wrote.
        BodyContent body = new MockBodyContent("", buffer) {
            public String getString() {
                return buffer.toString();
            }
        };
        bodies.push(body);
        return body;
    }

    public JspWriter popBody() {
        // Popping restores the enclosing buffer or the page writer as the current out.
        bodies.pop();
        return getOut();
    }

    /** @return what the page has written */
    public String output() throws Exception {
        // The page writer must be flushed before the response is read, or buffered text would be
        // missing.
        super.getOut().flush();
        return response.getContentAsString();
    }

    public TestViewBean viewBean() {
        return (TestViewBean)getAttribute("viewBean");
    }

    /**
     * Runs the tag inside the parent, evaluating its body with the given code.
     * @return what doEndTag returned
     */
    public int run(Tag tag, Tag parent, Body body) throws Exception {
        tag.setPageContext(this);
        tag.setParent(parent);
        int result = tag.doStartTag();
        // EVAL_BODY_INCLUDE runs the body once into the current writer; a null body works only for
        // tags that skip their body.
        if (result == Tag.EVAL_BODY_INCLUDE) {
            body.run();
        } else if (result == BodyTag.EVAL_BODY_BUFFERED) {
            BodyTag bodyTag = (BodyTag)tag;
            bodyTag.setBodyContent(pushBody());
            // The buffer is pushed before doInitBody and the first pass, and it is popped after
            // the last doAfterBody, as the JSP lifecycle orders these calls.
            bodyTag.doInitBody();
            do {
                body.run();
            } while (bodyTag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            popBody();
        }
        // doEndTag runs even when the body was skipped, and its result is returned so tests can
        // check for SKIP_PAGE.
        return tag.doEndTag();
    }

    /** @return a useViewBean tag for TestViewBean */
    public static UseViewBeanTag viewBeanTag() {
        UseViewBeanTag root = new UseViewBeanTag();
        root.setClassName(TestViewBean.class.getName());
        return root;
    }

    /** Runs the tag inside a useViewBean tag for TestViewBean. */
    public void runInViewBean(final Tag tag) throws Exception {
        final UseViewBeanTag root = viewBeanTag();
        // The child runs with no body, which works only for tags that skip theirs.
        run(root, null, () -> run(tag, root, null));
    }
}
