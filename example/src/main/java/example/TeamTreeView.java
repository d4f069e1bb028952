package example;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerViewBase;
import com.meltatra.jato.view.TreeView;
import com.meltatra.jato.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The teams of the organisation as a tree view: its nodes are the teams,
 * visited depth first.
 */
public class TeamTreeView extends ContainerViewBase implements TreeView {

    private List nodes = new ArrayList();
    private List depths = new ArrayList();
    private int location = -1;

    public TeamTreeView(View parent, String name) {
        super(parent, name);
    }

    public void resetNodeLocation() throws ModelControlException {
        nodes.clear();
        depths.clear();
        add((Directory.Team)getDefaultModel().getValue("/organisation"), 0);
        location = -1;
    }

    private void add(Directory.Team team, int depth) {
        nodes.add(team);
        depths.add(new Integer(depth));
        for (int i = 0; i < team.getTeams().size(); i++)
            add((Directory.Team)team.getTeams().get(i), depth + 1);
    }

    public boolean nextNode() throws ModelControlException {
        if (location + 1 >= nodes.size())
            return false;
        location++;
        return true;
    }

    /** The name of the current node's team. */
    public String getNodeName() {
        return ((Directory.Team)nodes.get(location)).getName();
    }

    /** The depth of the current node, 0 at the root. */
    public int getNodeDepth() {
        return ((Integer)depths.get(location)).intValue();
    }
}
