/*
 * Exercises BeanUtil against one Spring context that all tests share. The context is built once
 * with a custom bean-name generator, a map property source that takes precedence and five
 * registered classes, is handed to BeanUtil, and is closed after the last test. The tests cover
 * lookups by name, type and annotation, property reads with conversion and defaults, choosing by
 * priority, registering and removing beans at runtime, building beans from maps, and publishing
 * events. Because the context is shared, a bean one test registers stays visible to later tests
 * unless that test removes it.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnelor.common.event.RefreshDataMappingEvent;
import com.melnelor.common.spring.DistBeanNameGenerator;
import com.melnelor.common.util.data.Priority;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.boot.context.properties.source.ConfigurationPropertyNameAliases;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.stereotype.Component;

class BeanUtilTest {

	/**
	 * The three implementations carry priorities 1, 5 and 3, and the priority test depends on
	 * these values.
	 */
	public interface Greeter extends Priority {
	}

	@Component("english")
	public static class English implements Greeter {
		public int getPriority() {
			return 1;
		}
	}

	public static class French implements Greeter {
		public int getPriority() {
			return 5;
		}
	}

	public static class German implements Greeter {
		public int getPriority() {
			return 3;
		}
	}

	/**
	 * Records every refresh event it receives, so a test can compare the list with what it
	 * published.
	 */
	public static class Listener implements ApplicationListener<RefreshDataMappingEvent> {
		final List<RefreshDataMappingEvent> events = new ArrayList<>();

		public void onApplicationEvent(RefreshDataMappingEvent event) {
			events.add(event);
		}
	}

	public static class Settings {
		private String host;
		private int port;

		public String getHost() { return host; }
		public void setHost(String host) { this.host = host; }
		public int getPort() { return port; }
		public void setPort(int port) { this.port = port; }
	}

	/**
	 * Counts close and destroy calls separately, so the removal test can check that each one ran
	 * exactly once.
	 */
	public static class Resource implements Closeable, DisposableBean {
		int closed;
		int destroyed;

		public void close() {
			closed++;
		}

		public void destroy() {
			destroyed++;
		}
	}

	private static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void startContext() {
		context = new AnnotationConfigApplicationContext();
		context.setBeanNameGenerator(new DistBeanNameGenerator());
		context.register(English.class, French.class, German.class, X.class, Listener.class);
		// addFirst gives these two properties precedence over every other property source; the
		// port is stored as text and converted when it is read.
		context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of("app.name", "demo", "app.port", "8080")));
		context.refresh();
		// Refresh comes first because a Spring context serves no beans until it is refreshed.
		BeanUtil.setApplicationContext(context);
	}

	@AfterAll
	static void closeContext() {
		context.close();
	}

	@Test
	void looksUpBeansAndProperties() {
		assertSame(context, BeanUtil.getApplicationContext());
		assertTrue(BeanUtil.getBeanByName("english") instanceof English);
		// The test expects a nested class without @Component to be named "beanUtilTest.French",
		// while the top-level X is found under its full class name.
		assertNotNull(BeanUtil.getBeanByName("beanUtilTest.French", Greeter.class));
		assertNotNull(BeanUtil.getBeanByName(X.class.getName()));
		// Unknown names give null instead of an exception.
		assertNull(BeanUtil.getBeanByName("none"));
		assertNull(BeanUtil.getBeanByName("none", Greeter.class));
		assertSame(context.getBean(Listener.class), BeanUtil.getBeanByType(Listener.class));
		// With three Greeter beans present, the single-bean lookup by type yields null instead of
		// picking one.
		assertNull(BeanUtil.getBeanByType(Greeter.class));
		assertEquals(3, BeanUtil.getBeansOfType(Greeter.class).size());
		assertEquals(English.class, BeanUtil.getType("english"));
		assertTrue(List.of(BeanUtil.getBeanNamesForAnnotation(Component.class)).contains("english"));

		assertEquals("demo", BeanUtil.getProperty("app.name"));
		assertEquals("d", BeanUtil.getProperty("app.none", "d"));
		assertEquals(8080, BeanUtil.getProperty("app.port", Integer.class));
		assertEquals(1, BeanUtil.getProperty("app.none", Integer.class, 1));
		assertSame(context.getEnvironment(), BeanUtil.getEnvironment());
		assertSame(BeanUtil.getGlobalContextHolder(), BeanUtil.getGlobalContextHolder());
	}

	@Test
	void suitableBeanIsTheOneWithTheHighestPriority() {
		// French wins with priority 5 over German's 3 and English's 1; asking for the concrete
		// English type leaves only one candidate.
		assertTrue(BeanUtil.getBeanOfSuitable(Greeter.class) instanceof French);
		assertTrue(BeanUtil.getBeanOfSuitable(English.class) instanceof English);
		// Object also matches beans that do not implement Priority, and a bean still comes back.
		assertTrue(BeanUtil.getBeanOfSuitable(Object.class) != null);
	}

	@Test
	void registersAndRemovesBeans() {
		BeanUtil.registerBeanDefinition("settings", BeanUtil.getBeanDefinitionBuilder(Settings.class).addPropertyValue("host", "h").getBeanDefinition());
		assertEquals("h", BeanUtil.getBeanByName("settings", Settings.class).getHost());
		// The builder also accepts the class name as text.
		BeanUtil.registerBeanDefinition("settings2", BeanUtil.getBeanDefinitionBuilder(Settings.class.getName()).getBeanDefinition());
		assertNotNull(BeanUtil.getBeanByName("settings2"));
		BeanUtil.remove("settings");
		assertNull(BeanUtil.getBeanByName("settings"));

		Resource resource = new Resource();
		BeanUtil.registerSingleton("resource", resource);
		assertSame(resource, BeanUtil.getBeanByName("resource"));
		assertSame(resource, BeanUtil.getBeanByType(Resource.class));
		BeanUtil.remove("resource");
		assertNull(BeanUtil.getBeanByName("resource"));
		assertNull(BeanUtil.getBeanByType(Resource.class));
		// Removing the singleton called both close and destroy, once each.
		assertEquals(1, resource.closed);
		assertEquals(1, resource.destroyed);

		ObjectMapper mapper = new ObjectMapper();
		// Once an ObjectMapper singleton is registered, getObjectMapper returns that same
		// instance.
		BeanUtil.registerSingleton("objectMapper", mapper);
		assertSame(mapper, BeanUtil.getObjectMapper());
	}

	@Test
	void buildsBeansAndPublishesEvents() {
		// Map values given as text are converted to the property types, so "81" becomes the int
		// port 81.
		Settings settings = BeanUtil.build(Settings.class, Map.of("host", "h", "port", "81"), null);
		assertEquals("h", settings.getHost());
		assertEquals(81, settings.getPort());
		// The aliases map the key "listen" onto the port property, so "82" lands in port.
		assertEquals(82, BeanUtil.build(Settings.class, Map.of("listen", "82"), new ConfigurationPropertyNameAliases("listen", "port")).getPort());

		RefreshDataMappingEvent event = new RefreshDataMappingEvent(this, new Date(), "dict");
		BeanUtil.publishEvent(event);
		// The listener has already received the event when publishEvent returns, and its list
		// holds exactly that one event.
		assertEquals(List.of(event), context.getBean(Listener.class).events);
	}
}

/**
 * A one-letter class: DistBeanNameGenerator names its bean after the full class name.
 */
class X {
}
