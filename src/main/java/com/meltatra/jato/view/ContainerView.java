package com.meltatra.jato.view;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.event.JspBeginChildDisplayEvent;
import com.meltatra.jato.view.event.JspDisplayEvent;
import com.meltatra.jato.view.event.JspEndChildDisplayEvent;

/**
 * A view that holds named child views and takes part in their display.
 */
public interface ContainerView extends View {

    /**
     * @return the named child, or null if there is no such child
     */
    public View getChild(String name);

    public Model getDefaultModel();

    public void beginDisplay(JspDisplayEvent event) throws ModelControlException;

    public void endDisplay(JspDisplayEvent event);

    /**
     * @return false to keep the child from being displayed
     */
    public boolean beginChildDisplay(JspBeginChildDisplayEvent event)
        throws ModelControlException;

    /**
     * @return the markup to write for the child
     */
    public String endChildDisplay(JspEndChildDisplayEvent event)
        throws ModelControlException;
}
