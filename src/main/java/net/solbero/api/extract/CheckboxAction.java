/*
 * Immutable pairing of a checkbox name with a checked flag, both fixed at construction.
 */
package net.solbero.api.extract;

public class CheckboxAction {
	
	private final String name;
	private final boolean checked;
	
	public CheckboxAction( String name, boolean checked ) {
		this.name = name;
		this.checked = checked;
	}

	public String getName() { return name; }	
	public boolean isChecked() { return checked; }

}
