/*
 * Builds a small bean graph for model tests: a club with a member list, an officers array sharing
 * one member, a primitive score array and a few plain methods to invoke. Person mixes getter and
 * setter properties, a nested Address, a Map and a public field, so values can be reached through
 * properties, fields and indexes.
 */
package com.meltatra.jato.model.object;

import java.util.ArrayList;
import java.util.List;

/**
 * A small bean graph for the model tests: a club, its members and their addresses.
 */
public class Club {

    public static class Address {
        private String city;
        public String getCity() { return city; }
        public void setCity(String value) { city = value; }
    }

    public static class Person {
        private String name;
        private int age;
        private Address address;
        private java.util.Map extras;
        public String nickname;

        public Person() {
        }
        public Person(String name, int age) {
            this.name = name;
            this.age = age;
        }
        public String getName() { return name; }
        public void setName(String value) { name = value; }
        public int getAge() { return age; }
        public void setAge(int value) { age = value; }
        public Address getAddress() { return address; }
        public void setAddress(Address value) { address = value; }
        public java.util.Map getExtras() { return extras; }
        public void setExtras(java.util.Map value) { extras = value; }
    }

    private List members = new ArrayList();
    public Person[] officers = new Person[0];
    public int[] scores = {5, 7, 9};

    public List getMembers() { return members; }

    public Person find(String name, int minAge) {
        for (int i = 0; i < members.size(); i++) {
            Person p = (Person)members.get(i);
            // Returns the first member with the name whose age is at least minAge; with the
            // sample, find("Bob", 40) gives Bob (42) and find("Cy", 30) gives null.
            if (p.getName().equals(name) && p.getAge() >= minAge)
                return p;
        }
        return null;
    }

    public int add(int a, int b) {
        return a + b;
    }

    public String greet(String who) {
        return "Hello " + who;
    }

    public static Club sample() {
        Club club = new Club();
        club.members.add(new Person("Ann", 31));
        club.members.add(new Person("Bob", 42));
        club.members.add(new Person("Cy", 27));
        // The officer is the same Person object as the second member, so a change made through
        // either path shows in both.
        club.officers = new Person[] {(Person)club.members.get(1)};
        return club;
    }
}
