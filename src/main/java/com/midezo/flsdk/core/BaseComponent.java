package com.midezo.flsdk.core;

/**
 * A component gets its @Autowired and @Config fields while it is constructed, so a subclass
 * constructor can already read them.
 */
public class BaseComponent {

	private boolean isExtends;

	public BaseComponent() {
		ComponentEngine.bind(this);
	}

	/** Marks an instance of a concrete class that stands for an abstract framework base. */
	public void setIsExtends(boolean isExtends) {
		this.isExtends = isExtends;
	}
}
