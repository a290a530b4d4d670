// Stand-in for the platform's services (current context, party, process instance), over its database for one user.
package ibps.stub;

import com.lc.ibps.api.base.context.CurrentContext;
import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyOrgService;
import com.lc.ibps.api.org.service.IPartyPositionService;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;

import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class PlatformServices implements CurrentContext, IPartyPositionService, IPartyEntityService, IPartyOrgService, BpmProcInstService {
	
	@Resource
	private JdbcTemplate jdbcTemplate;
	private final String userId;
	
	public PlatformServices(String userId) {
		this.userId = userId;
	}
	
	private List<PartyEntity> query(String where, Object... args) {
		return jdbcTemplate.query("select distinct e.* from party_entity e left join party_rel r on r.entity_id = e.id where " + where,
				new BeanPropertyRowMapper<PartyEntity>(PartyEntity.class), args);
	}
	
	private static PartyEntity first(List<PartyEntity> list) {
		return list.isEmpty() ? null : list.get(0);
	}
	
	public String getCurrentUserId() {
		return userId;
	}
	
	public PartyEntity getCurrentOrg() {
		return first(query("r.user_id = ? and r.is_main and e.party_type = 'org'", userId));
	}
	
	public String getMainPostByUserId(String userId) {
		PartyEntity pos = first(query("r.user_id = ? and r.is_main and e.party_type = 'position'", userId));
		return pos == null ? null : JSONObject.fromObject(pos).toString();
	}
	
	public String findByUserId(String userId) {
		return JSONArray.fromObject(query("r.user_id = ? and e.party_type = 'position'", userId)).toString();
	}
	
	public PartyEntity getByIdPartyType(String id, String partyType) {
		return first(query("e.id = ? and e.party_type = ?", id, partyType));
	}
	
	public PartyEntity getById(String id) {
		return getByIdPartyType(id, "org");
	}
	
	public IBpmProcInst getInfoByBizKey(String bizKey) {
		List<String> ids = jdbcTemplate.queryForList("select id from bpm_inst where biz_key = ?", String.class, bizKey);
		return ids.isEmpty() ? null : () -> ids.get(0);
	}
}
