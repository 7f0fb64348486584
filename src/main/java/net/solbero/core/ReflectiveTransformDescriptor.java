package net.solbero.core;

import java.lang.reflect.Constructor;

/**
 * An implementation of TransformFactory that constructs and describes transformations in the following manner:
 * 
 * name: The name of the transform.
 *       
 * classname: The java classname that implements the transform.  
 * packageName: The java package the class can be found in.
 * 
 * description: a brief description of the transform.
 * 
 * A transform must have a public constructor using the following parameter signature:
 * 
 * 		ClassName(ParentedTransform parent)
 */
public class ReflectiveTransformDescriptor implements TransformFactory {
	private final String	name;
	private final String	packageName;
	private final String	className;
	private final String	description;

	
	/**
	 * The constructor is looked up once and cached; a failed lookup or instantiation sets failed,
	 * after which every call returns null without retrying.
	 */
	Constructor constructor = null;
	boolean failed = false;

	private static final Class[] constructorParamTypes = new Class[] {ParentedTransform.class};

	
	public ReflectiveTransformDescriptor(String name, String packageName, String classname, String description) {
		this.name = name;
		this.packageName = packageName;
		this.className = classname;
		this.description = description;
	}
	
	
	public String getDescription() {
		return description;
	}
	
	
	public String getName() {
		return name;
	}
	
	
	public ParentedTransform newTransform() {
		return newTransform(null);
	}
	
	
	private String qualifiedClassName() {
		StringBuffer qcn = new StringBuffer(packageName);
		qcn.append('.');
		qcn.append(className);
		return qcn.toString();
	}
	
	
	/**
	 * The parent may be null; it is passed unchanged to the single-argument constructor.
	 */
	public ParentedTransform newTransform(ParentedTransform p) {
		if (failed)
			return null;
		
		String qcn = qualifiedClassName();

		if (constructor == null) {
			Class t;

			try {
				t = Class.forName(qcn);
			} catch (ClassNotFoundException e) {
				failed = true;
				return null;
			}

			try {
				constructor = t.getConstructor(constructorParamTypes);
			} catch (NoSuchMethodException e) {
				failed = true;
				return null;
			}
		} 
		
		Object[] constructorParams = new Object[] {p};
		ParentedTransform result = null;
		
		try {
			result = (ParentedTransform) constructor.newInstance(constructorParams);
			return result;
		} catch (Exception e) {
			failed = true;
			return null;
		}
	}
	
}
