package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import app.tracing.TraceRegistrar;
import components.ComponentDefinition;

@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    /** Creates each set member from its definition, as the component runtime does. */
    private static ComponentContainer containerOf(Context context, List<ComponentDefinition<?>> definitions) {
        return new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(context);
            }

            @Override
            public <T> Set<T> getAll(Class<T> type) {
                Set<T> all = new LinkedHashSet<>();
                for (ComponentDefinition<?> definition : definitions) {
                    if (definition.isIntoSet() && definition.getType() == type) {
                        all.add(type.cast(definition.getFactory().create(this)));
                    }
                }
                return all;
            }
        };
    }

    @Test
    public void userAgentJoinsContributedAndLaterRegisteredVersions() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentDefinition<UserAgentProvider> agent = LibraryVersionInfo.component();

        UserAgentProvider empty = agent.getFactory().create(containerOf(context, new ArrayList<>()));
        assertEquals("", empty.getUserAgent());

        UserAgentProvider provider = agent.getFactory().create(containerOf(context, Arrays.asList(
                LibraryRegistrar.libraryComponent("fart", "9"),
                LibraryRegistrar.contextLibraryComponent("pkg", Context::getPackageName))));
        assertEquals("fart/9 pkg/lion.fart.sounds", provider.getUserAgent());

        LibraryVersionRegistry.getInstance().registerVersion("kotlin", VersionUtils.getVersion());
        assertEquals("fart/9 pkg/lion.fart.sounds kotlin/" + kotlin.KotlinVersion.CURRENT, provider.getUserAgent());
    }

    @Test
    public void traceRegistrarWrapsNamedComponentsOnly() {
        List<String> sectionsSeen = new ArrayList<>();
        Component<String> named = new Component<>("named", String.class, container -> {
            sectionsSeen.addAll(ShadowTrace.getCurrentSections());
            return "made";
        });
        Component<String> unnamed = new Component<>(null, String.class, container -> "plain");
        ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed);

        List<Component<?>> processed = new TraceRegistrar().processRegistrar(registrar);

        assertEquals(2, processed.size());
        assertSame(unnamed, processed.get(1));
        assertEquals("made", processed.get(0).getFactory().create(null));
        assertEquals(Arrays.asList("named"), sectionsSeen);
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
