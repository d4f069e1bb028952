/*
 * Holds, for a design tool, the description of an executing model's operation group. It records
 * the group's name and type, its config properties, the operation type, and the names of the
 * methods that add an operation to a group and set the group on the model. The constructor fixes
 * these; the two display names and the property editor class are optional and stay null until
 * their setters are called.
 */
package com.meltatra.jato.model;

import com.meltatra.jato.component.ConfigPropertyDescriptor;

/**
 * Describes to a design tool the group of operations an executing model
 * holds, and how operations are added to it and the group set on the model.
 */
public class ModelOperationGroupDescriptor {

    private String groupName;
    private Class groupType;
    private ConfigPropertyDescriptor[] configPropertyDescriptors;
    private Class operationType;
    /**
     * Method names are kept as plain strings; nothing here checks that such methods exist on the
     * given types.
     */
    private String adderMethodName;
    private String setterMethodName;
    private String operationTypeDisplayName;
    private String groupDisplayName;
    private Class operationPropertyEditorClass;

    public ModelOperationGroupDescriptor(String groupName, Class groupType,
        ConfigPropertyDescriptor[] configPropertyDescriptors, Class operationType,
        String adderMethodName, String setterMethodName) {
        this.groupName = groupName;
        this.groupType = groupType;
        // Keeps the caller's array itself, not a copy.
        this.configPropertyDescriptors = configPropertyDescriptors;
        this.operationType = operationType;
        this.adderMethodName = adderMethodName;
        this.setterMethodName = setterMethodName;
    }

    public String getGroupName() {
        return groupName;
    }

    public Class getGroupType() {
        return groupType;
    }

    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {
        return configPropertyDescriptors;
    }

    public Class getOperationType() {
        return operationType;
    }

    public String getAdderMethodName() {
        return adderMethodName;
    }

    public String getSetterMethodName() {
        return setterMethodName;
    }

    public String getOperationTypeDisplayName() {
        return operationTypeDisplayName;
    }

    public void setOperationTypeDisplayName(String value) {
        operationTypeDisplayName = value;
    }

    public String getGroupDisplayName() {
        return groupDisplayName;
    }

    public void setGroupDisplayName(String value) {
        groupDisplayName = value;
    }

    public Class getOperationPropertyEditorClass() {
        return operationPropertyEditorClass;
    }

    public void setOperationPropertyEditorClass(Class value) {
        operationPropertyEditorClass = value;
    }
}
