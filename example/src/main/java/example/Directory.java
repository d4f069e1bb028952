/*
 * Holds the page's data as plain serializable beans: a list of people, an office name, a skills
 * array and a tree of teams. DirectoryViewBean keeps one instance in the session and binds fields
 * to it by paths such as "/people[]/role", "/office" and "/skills", while TeamTreeView walks the
 * tree under "/organisation".
 */
package example;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The application's data, kept in the HTTP session: people with their roles,
 * an office, skills and the teams of the organisation.
 */
public class Directory implements Serializable {

    public static class Person implements Serializable {
        private String name;
        private String role;

        public Person(String name, String role) {
            this.name = name;
            this.role = role;
        }
        public String getName() { return name; }
        public void setName(String value) { name = value; }
        public String getRole() { return role; }
        public void setRole(String value) { role = value; }
    }

    public static class Team implements Serializable {
        private String name;
        /**
         * Child teams; TeamTreeView casts every element to Team, so only Team objects belong here.
         */
        private List teams = new ArrayList();

        public Team(String name) {
            this.name = name;
        }
        public String getName() { return name; }
        public List getTeams() { return teams; }
        /**
         * Returns this so calls chain, which lets the tree below be built in one expression.
         */
        public Team add(Team team) {
            teams.add(team);
            return this;
        }
    }

    private List people = new ArrayList();
    private String office = "Lyon";
    private String[] skills = {"java", "sql"};
    /**
     * Walked depth first, TeamTreeView lists Company at depth 0, Engineering 1, Web 2, Data 2,
     * Sales 1.
     */
    private Team organisation = new Team("Company")
        .add(new Team("Engineering").add(new Team("Web")).add(new Team("Data")))
        .add(new Team("Sales"));

    public Directory() {
        people.add(new Person("Ada", "lead"));
        people.add(new Person("Brian", "developer"));
        people.add(new Person("Chloe", "tester"));
    }

    public List getPeople() { return people; }
    public String getOffice() { return office; }
    public void setOffice(String value) { office = value; }
    public String[] getSkills() { return skills; }
    public void setSkills(String[] value) { skills = value; }
    public Team getOrganisation() { return organisation; }
}
