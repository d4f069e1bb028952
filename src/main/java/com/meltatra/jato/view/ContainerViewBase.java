package com.meltatra.jato.view;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.event.JspBeginChildDisplayEvent;
import com.meltatra.jato.view.event.JspDisplayEvent;
import com.meltatra.jato.view.event.JspEndChildDisplayEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the container views. Every view constructed with a ContainerViewBase
 * parent is added to that parent's children.
 */
public class ContainerViewBase implements ContainerView {

    private View parent;
    private String name;
    private Map children = new HashMap();
    private Model defaultModel;

    public ContainerViewBase(View parent, String name) {
        this.parent = parent;
        this.name = name;
        addChild(parent, this);
    }

    /**
     * Adds the child to the parent's children, when the parent keeps them.
     */
    static void addChild(View parent, View child) {
        if (parent instanceof ContainerViewBase)
            ((ContainerViewBase)parent).children.put(child.getName(), child);
    }

    public String getName() {
        return name;
    }

    public String getQualifiedName() {
        return qualifiedName(parent, name);
    }

    /**
     * @return the parent's qualified name + "." + the name, or the name alone
     * at the top
     */
    static String qualifiedName(View parent, String name) {
        return (parent == null) ? name : parent.getQualifiedName() + "." + name;
    }

    public View getChild(String name) {
        return (View)children.get(name);
    }

    public Model getDefaultModel() {
        return defaultModel;
    }

    public void setDefaultModel(Model value) {
        defaultModel = value;
    }

    public void beginDisplay(JspDisplayEvent event) throws ModelControlException {
    }

    public void endDisplay(JspDisplayEvent event) {
    }

    public boolean beginChildDisplay(JspBeginChildDisplayEvent event)
        throws ModelControlException {
        return true;
    }

    public String endChildDisplay(JspEndChildDisplayEvent event)
        throws ModelControlException {
        return event.getContent();
    }
}
