// Stand-in for the IBPS platform hosting ScriptImpl: its Spring context, H2 database and Groovy script engine.
package ibps.stub;

import com.lc.ibps.base.core.engine.script.IScript;
import com.lc.ibps.platform.script.script.ScriptImpl;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

public class PlatformHost {
	
	// 参数：用户ID 脚本
	public static void main(String[] args) {
		Binding binding = new Binding();
		context(args[0]).getBeansOfType(IScript.class).forEach(binding::setVariable);
		System.out.println(new GroovyShell(binding).evaluate(args[1]));
	}
	
	public static AnnotationConfigApplicationContext context(String userId) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.registerBean(JdbcTemplate.class, () -> new JdbcTemplate(new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
				.generateUniqueName(true).addScript("file:stubs/platform.sql").build()));
		context.registerBean(PlatformServices.class, () -> new PlatformServices(userId));
		context.registerBean("scriptImpl", ScriptImpl.class);
		context.refresh();
		return context;
	}
}
