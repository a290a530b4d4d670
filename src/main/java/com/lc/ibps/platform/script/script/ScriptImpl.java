/*
 * Provides helper functions for scripts: a numeric comparison, position-name checks for a user,
 * dynamic update and insert statements run through JdbcTemplate, lookups of the current org and
 * its top-level org, the current workflow action for a business key, and parsing of JSON field
 * values. Several methods fall back to the current user or org from the injected CurrentContext
 * when an argument is empty or blank. The injected services are the only shared state.
 * getCurrentTopOrg builds on getCurrentOrgId, updateDataByBusValue delegates to
 * updateDataByBusKeyAndValue, and both parse methods normalise through formatResult or similar
 * checks.
 */
package com.lc.ibps.platform.script.script;

import com.lc.ibps.api.base.context.CurrentContext;
import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyOrgService;
import com.lc.ibps.api.org.service.IPartyPositionService;
import com.lc.ibps.base.core.engine.script.IScript;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.jdbc.core.JdbcTemplate;

public class ScriptImpl implements IScript {
	
	@Resource
	private CurrentContext currentContext;
	@Resource
	private IPartyPositionService partyPositionService;
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private IPartyEntityService  partyEntityService;
	@Resource
	private BpmProcInstService bpmProcInstService;
	@Resource
	private IPartyOrgService partyOrgService;
	  //判断某个值是否大于或者小于某个值
		public boolean jugeValue(int day,int v,String exp){
			// An empty operator means equality, and any operator other than ">", "<" or "=" leaves
			// the result false. Example: jugeValue(5, 3, ">") is true, but jugeValue(5, 3, "gt")
			// is false.
			if(StringUtil.isEmpty(exp)){
				exp="=";
			}
			
			boolean flag=false;
			if(">".equals(exp)){
				if(day> v){
					flag=true;
				}
			}else if("<".equals(exp)){
				if(day<v){
					flag=true;
				}
			}else if("=".equals(exp)){
				flag=day==v;
			}
			return flag;
		}
		
		/**
		 * 判断用户的主职务或副职名称是否是一个名称
		 * @param userId
		 * @param posName(是岗位的名称，或者单个岗位名,如果是多个岗位，则判断不支持)
		 * @param isMain 是否只判断主岗位
		 * @return
		 */
		public boolean isPostionName(String userId,String posName,boolean isMain) throws Exception{
			boolean flag=false;
			// A blank userId falls back to the logged-in user.
			if(StringUtil.isEmpty(userId)){
				userId=currentContext.getCurrentUserId();
			}
			if(StringUtil.isEmpty(posName)){
				throw new Exception("没有传岗位名称，请填写!");
			}
			String postionName=" ";
			if(isMain){
				String data=partyPositionService.getMainPostByUserId(userId);
				PartyPositionPo po=PartyPositionPo.fromJsonString(data);
				if(!BeanUtils.isNotEmpty(po)){
					throw new Exception("此用户没有主岗位信息,请确认用户基础数据是否设置!");
				}
				postionName=po.getName();
				// The match is by substring, not equality, so a position named "Senior Manager"
				// matches posName "Manager".
				if(postionName.contains(posName)){
					flag=true;
				}
				
			}else{
				String data=partyPositionService.findByUserId(userId);
				List<PartyPositionPo> partyList=PartyPositionPo.fromJsonArrayString(data);
				if(!BeanUtils.isNotEmpty(partyList)){
					throw new Exception("此用户没有岗位信息,请确认用户基础数据是否设置!");
				}
				// The loop stops at the first position whose name contains posName and returns
				// false if none does.
				for(PartyEntity pos:partyList){
					postionName=pos.getName();
					if(postionName.contains(posName)){
						flag=true;
						break;
					}
				}
			}
			return flag;
		}
		
		
		/**
		 * 如果改变主表数据逻辑字段状态 
		 * 如，合同到期更
		 * @param busValue
		 * @param tableName
		 */
		public void updateDataByBusValue(String busValue, String tableName, Map<String, Object> valMap) {
			//默认主键为ID_
			updateDataByBusKeyAndValue(null, busValue, tableName, valMap);
		}
		/**
		 * 如果改变主表数据逻辑字段状态 
		 * 如，合同到期更
		 * @param busValue
		 * @param tableName
		 */
		public void updateDataByBusKeyAndValue(String busKey, String busValue, String tableName, Map<String, Object> valMap) {
			StringBuffer updateSql=new StringBuffer();
			if(BeanUtils.isEmpty(valMap)){
				return;
			}
			// There is one slot per map entry plus a final slot for busValue, which is bound in
			// the WHERE clause. Parameter order follows the map's iteration order.
			Object[] objs = new Object[valMap.size() + 1];
			if(StringUtil.isBlank(busKey)) {
				busKey = "ID_"; 
			}
			String field="";
			int count = 0;
			
			// 待处理的字段追加到语句
			for (Map.Entry<String, Object> entry : valMap.entrySet()) {
				field+=", " + entry.getKey() + "=?" ;
				
				objs[count] = entry.getValue();
				
				count++;
			}
			
			objs[count] = busValue;
			
			// Only the leading comma is removed. Example: {STATUS_=1, FLAG_=0} with no busKey
			// gives "update T set  STATUS_=?, FLAG_=? where ID_=?" with params [1, 0, busValue].
			field=field.replaceFirst(",", "");
			updateSql.append("update " + tableName + " set " + field + " where "+ busKey +"=?") ;
			
			jdbcTemplate.update(updateSql.toString(), objs);
			
		}
		
		/**
		 * 新增数据到数据库 
		 * @param tableName
		 */
		public void addDataByBusKey(String tableName, Map<String, Object> valMap) {
			// 追加的字段值
			String addSql="";
			// 追加的字段名
			String field="";
			// 唯一主键
			String unId = UniqueIdUtil.getId();

			// An empty map returns without inserting anything.
			if(valMap.size() ==0){
				
				return;
			}
			
			List<String> values = new ArrayList<String>();
			// 待处理的字段追加到语句
			for (Map.Entry<String, Object> entry : valMap.entrySet()) {
				field+=", " + entry.getKey();
				
				addSql+=",?";
				// Each value is bound as its string form, so a null value becomes the text "null".
				values.add(String.valueOf(entry.getValue()));
			}
			addSql+=")";
			field+=")";
			
			// The leading comma of each list becomes an opening parenthesis. Example: {NAME_=a,
			// CODE_=b} gives "( NAME_, CODE_)" and "(?,?)".
			field=field.replaceFirst(",", "(");
			addSql=addSql.replaceFirst(",", "(");
			
			PartyEntity org=currentContext.getCurrentOrg();
			String orgName="";
			if(BeanUtils.isNotEmpty(org)){
				orgName=org.getName();
			}
			
			// 值中的 pk_ 替换为主键，curName_ 替换为当前部门名称
			Object[] objs = new Object[values.size()];
			// Each "pk_" in a value is replaced by the id generated for this call, and each
			// "curName_" by the current org name, or by "" when there is no current org.
			for (int i = 0; i < objs.length; i++) {
				objs[i] = values.get(i).replace("pk_", unId).replace("curName_", orgName);
			}
			addSql = "insert into " + tableName + field + " values " + addSql;
			jdbcTemplate.update(addSql, objs);
			
		}

		public String getActionStatus(String busKey){
			String actionName = "";
			// If no process instance matches the business key, the result is an empty string.
			IBpmProcInst procInst =bpmProcInstService.getInfoByBizKey(busKey);
			if(BeanUtils.isEmpty(procInst)){
				return actionName;
			}
			String instId = procInst.getId();
			ActionCmd cmd = BpmnContextUtil.getActionCmd(instId) ;
			//当前的动作
			IbpsTaskFinishCmd taskCmd=(IbpsTaskFinishCmd) cmd;
			 actionName = taskCmd.getActionName();
			return actionName;
		}
		/**
		 * 获取当前部门的第一层级部门名称或者部门的编码
		 * @isOrgName true是部门名称，false是部门编码
		 */
	   public String getOrgFirstName(boolean isOrgName){
		   String orgId="";
		    	PartyEntity partyOrg= currentContext.getCurrentOrg();
		    	if(BeanUtils.isEmpty(partyOrg)){
		    		return orgId;
		    	}
		    	if(BeanUtils.isNotEmpty(partyOrg) && (StringUtil.isEmpty(partyOrg.getPath()))){
		    		return orgId;
		    	}
		    	String orgPath=partyOrg.getPath();
		    	// The path is dot-separated with the top-level org id first. Example: path
		    	// "100.200.300" gives "100", which is returned as is when isOrgName is false and
		    	// otherwise used to look up the org name.
		    	String[] stringArr = orgPath.split("\\.");
				orgId=stringArr[0];
				if(!isOrgName){
					return orgId;
				}
				PartyEntity partyEntity =partyOrgService.getById(orgId);
				return partyEntity.getName();
		    }
	   
	   /**
	    * 得到当前的部门ID
	    * @return
	    */
	   public String getCurrentOrgId(){
		   // With no current org, the result is a single space rather than an empty string.
		   String orgId=" ";
		   if(BeanUtils.isEmpty( currentContext.getCurrentOrg())){
			   return orgId;
		   }
		   orgId=currentContext.getCurrentOrg().getId();
		   return orgId;
	   }
	   
		/**
		 * 得到当前的第一级部门ID
		 * @return
		 */
		public String getCurrentTopOrg(){
			String id=getCurrentOrgId();
			// If no "org" party matches the id, including the single-space case, that id is
			// returned unchanged.
			PartyEntity pe=partyEntityService.getByIdPartyType(id, "org");
			if(BeanUtils.isEmpty(pe)){
				return id;
			}
			// Unlike getOrgFirstName, which splits the path on dots, this takes a fixed
			// 18-character prefix of the path.
			return pe.getPath().substring(0,18);
		}

		/**
		  *得到  UUID
		  */
		 public String getUuid(){
		 return UUID.randomUUID().toString();
		}
		/**
		 * 单个解析json字符串的方法 
		 */
		public String singleParse(String fieldValue, String fieldName) 
		{
			// For a JSON object, the method reads fieldName from it. For an array, it reads
			// fieldName from the first element only. Any other input is returned unchanged, and
			// missing values become "".
			if (JsonUtil.isJsonObject(fieldValue)) {
				return formatResult(JsonUtil.getString(JSONObject.fromObject(fieldValue), fieldName));
			}
			else if (JsonUtil.isJsonArray(fieldValue)) {
				List<Map> list = JsonUtil.getDTOList(fieldValue, Map.class);
				if ( BeanUtils.isNotEmpty(list)){
					return formatResult((String)list.get(0).get(fieldName));
				} else{
					return "";
				}
				
			} else {
				return fieldValue;
			}
			
		
		}

		/**
		 * 多个解析json字符串的方法(仅去重)
		 * @param fieldValue
		 * @param fieldName
		 * @param type 解析出来的类型(Json、String)
		 * @return
		 */
		public List<String> mutiParse(String fieldValue, String fieldName, String type)
		{
			if ("string".equalsIgnoreCase(type)){
				// The "string" type splits on commas without trimming or removing duplicates.
				// Arrays.asList returns a fixed-size list.
				String[] arr = fieldValue.split(",");
				return Arrays.asList(arr);
			}
			else if ("json".equalsIgnoreCase(type)){
				// The HashSet drops duplicates and does not keep input order. Only non-empty
				// string values are collected, and input that is neither an object nor an array
				// yields an empty list.
				Set<String> result = new HashSet<String>();
				if (JsonUtil.isJsonObject(fieldValue)) {
					throw new BaseException("json参数数据格式不正确");
				}
				else if (JsonUtil.isJsonArray(fieldValue)) {
					List<Map> list = JsonUtil.getDTOList(fieldValue, Map.class);
						for(Map map : list){
							Object value = map.get(fieldName);
							if(value instanceof String && StringUtil.isNotEmpty((CharSequence) value)){
								result.add(value.toString());
							}
						}
				}
				return new ArrayList<String>(result);
			}
			// Any other type value yields an immutable empty list.
			return Collections.emptyList();
		}
		
		/**
		 * Null or empty results map to "", so singleParse never returns null from this path.
		 */
		private String formatResult(String result){
			return StringUtil.isEmpty(result) ? "" : result;
		}

	


}
