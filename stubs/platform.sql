-- Stand-in for the platform's database: party entities, user relations, process instances, one business table.
create table party_entity (id varchar(20) primary key, name varchar(64), path varchar(256), party_type varchar(16));
create table party_rel (user_id varchar(20), entity_id varchar(20), is_main boolean);
create table bpm_inst (id varchar(20) primary key, biz_key varchar(64));
create table t_contract (id_ varchar(20) primary key, name_ varchar(64), status_ varchar(16));

insert into party_entity values
('467332359646085120', '总公司', '467332359646085120.', 'org'),
('467332359646085121', '研发部', '467332359646085120.467332359646085121.', 'org'),
('467332359646085130', '研发部经理', null, 'position'),
('467332359646085131', '开发工程师', null, 'position');
insert into party_rel values
('1', '467332359646085121', true), ('1', '467332359646085130', true), ('1', '467332359646085131', false);
insert into bpm_inst values ('500000000000000001', 'C001');
insert into t_contract values ('C001', '采购合同', 'draft');
