<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<!DOCTYPE html>
<html>
<head><title>Directory</title></head>
<body>
<jato:useViewBean className="example.DirectoryViewBean">
  <h2>People</h2>
  <jato:useTiledView name="people">
    <p>${people.defaultModel.getValue('/people[]/name')}:
      <jato:radioButtons name="role" layout="horizontal"/></p>
  </jato:useTiledView>

  <h2>Office</h2>
  <jato:combobox name="office"/>

  <h2>Skills</h2>
  <jato:listbox name="skills" size="3"/>

  <h2>Teams</h2>
  <jato:useTreeView name="teams">
    <div style="margin-left: ${teams.nodeDepth * 2}em">${teams.nodeName}</div>
  </jato:useTreeView>
</jato:useViewBean>
</body>
</html>
