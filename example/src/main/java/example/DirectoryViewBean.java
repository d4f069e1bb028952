/*
 * Builds the directory page's views over one Directory held in the session. It makes sure the
 * session attribute exists, then wraps it in a model whose object factory is given that attribute
 * name. It binds four views to paths in that model: a tiled people view with role choices, an
 * office choice, a multi-select skills group and a team tree. It needs the thread's request
 * context, which UseViewBeanTag sets before it instantiates the view bean.
 */
package example;

import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.InvalidDatasetException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.bean.HttpSessionBeanObjectAdapterModel;
import com.meltatra.jato.model.object.SessionAttributeFactory;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.TiledViewBase;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.SelectableGroupBase;

import javax.servlet.http.HttpSession;

/**
 * The view bean of the directory page. Its views show the Directory kept in
 * the HTTP session, which is put there on the first visit.
 */
public class DirectoryViewBean extends ViewBeanBase {

    public DirectoryViewBean() throws InvalidDatasetException {
        super("Directory");

        HttpSession session = RequestManager.getRequestContext().getRequest().getSession();
        // Only the first visit creates a Directory; later requests keep the existing one, so
        // earlier changes stay in the session.
        if (session.getAttribute("directory") == null)
            session.setAttribute("directory", new Directory());

        SessionAttributeFactory factory = new SessionAttributeFactory();
        factory.setAttributeName("directory");
        HttpSessionBeanObjectAdapterModel model = new HttpSessionBeanObjectAdapterModel();
        model.setObjectFactory(factory);
        model.setCurrentDatasetName("/people");
        setDefaultModel(model);
        ModelReference modelRef = new ModelReference(model);

        // one tile per person, each with radio buttons for the person's role
        TiledViewBase people = new TiledViewBase(this, "people");
        people.setDefaultModel(model);
        BasicChoiceDisplayField role = new BasicChoiceDisplayField(people, "role",
            modelRef, new ModelFieldBinding("/people[]/role"));
        // These choice values match the role strings that Directory's constructor stores.
        role.setChoices(new Choice[] {new Choice("Lead", "lead"),
            new Choice("Developer", "developer"), new Choice("Tester", "tester")});

        BasicChoiceDisplayField office = new BasicChoiceDisplayField(this, "office",
            modelRef, new ModelFieldBinding("/office"));
        // Directory's default office, "Lyon", is among these values.
        office.setChoices(new Choice[] {new Choice("Lyon", "Lyon"),
            new Choice("Oslo", "Oslo")});
        office.setNullChoiceLabel("(remote)");

        SelectableGroupBase skills = new SelectableGroupBase(this, model, "skills",
            "/skills", null, null);
        // Values pair with the labels by index; Directory's default skills, "java" and "sql", are
        // among them.
        skills.setOptions(new OptionList(new String[] {"Java", "SQL", "JavaScript"},
            new String[] {"java", "sql", "js"}));
        // Multi-select because "/skills" holds a String array.
        skills.setMultiSelect(true);

        // TeamTreeView reads "/organisation" from this default model on each resetNodeLocation
        // call.
        new TeamTreeView(this, "teams").setDefaultModel(model);
    }
}
