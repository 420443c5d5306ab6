package com.midezo.flsdk.core;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Holds one shared instance per requested class and fills @Autowired and @Config fields.
 * Settings and the abstract-to-concrete mapping come from the classpath file flsdk.properties;
 * an abstract type is mapped by a key with its full class name.
 */
public final class ComponentEngine {

	private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	private static Properties config;

	private ComponentEngine() {
	}

	public static synchronized String getConfig(String key) {
		if (config == null) {
			config = new Properties();
			try {
				InputStream in = ComponentEngine.class.getClassLoader().getResourceAsStream("flsdk.properties");
				config.load(in);
				in.close();
			} catch (Exception e) {
				throw new RuntimeException("flsdk.properties cannot be read", e);
			}
		}
		return config.getProperty(key);
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getInstance(Class<T> type) {
		Object instance = instances.get(type);
		if (instance == null) {
			try {
				Class<?> impl = type;
				if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
					impl = Class.forName(getConfig(type.getName()));
				}
				instance = impl.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("No component for " + type.getName(), e);
			}
			instances.put(type, instance);
		}
		return (T) instance;
	}

	/** Fills the @Autowired and @Config fields of target, its superclasses' fields included. */
	public static void bind(Object target) {
		for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				try {
					if (field.isAnnotationPresent(Autowired.class)) {
						field.setAccessible(true);
						field.set(target, getInstance(field.getType()));
					}
					Config config = field.getAnnotation(Config.class);
					if (config != null) {
						field.setAccessible(true);
						field.set(target, convert(getConfig(config.value()), field.getType()));
					}
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private static Object convert(String value, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return value == null ? 0 : Integer.parseInt(value.trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.parseBoolean(value == null ? null : value.trim());
		}
		return value;
	}
}
