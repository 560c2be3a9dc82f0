// Stand-in server routes (see ../server.js): the logged-in user's to-do items, computed from the bills' flow
// state (flow.js): common/unsolved (the pending step is theirs), common/solved (they signed a step), both
// filtered by billType ("" = all) and paged; common/track (their own bills still in flow or awaiting revoke).
'use strict';
module.exports = ({ route, ok, page, user, flow }) => {
  const type = (b, t) => !t || b._kind.type === t;
  const signed = (b) => b.confirmLogs.filter((l) => l.appliedTimeLabel).map((l) => l.appliedTimeLabel).sort().pop();
  const row = (b, when) => ({ id: b.id, sn: b.sn || b.flowSn, flowName: b[b._kind.title],
    appliedUsernameLabel: user(b._owner).reallyName, appliedTimeLabel: when, billCreateTimeLabel: b._date, billTypeLabel: b._kind.type });
  const newest = (x, y) => (y.appliedTimeLabel > x.appliedTimeLabel) - (y.appliedTimeLabel < x.appliedTimeLabel);

  // a to-do reached the user when the step before signed (or when it was submitted)
  route('GET', 'common/unsolved', ({ params, user: me }) => ok({ list: page(flow.bills
    .filter((b) => type(b, params.billType) && b.confirmStatusLabel === '待审批' && flow.pending(b)._user === me.id)
    .map((b) => row(b, signed(b) || b._date)).sort(newest), params) }));

  route('GET', 'common/solved', ({ params, user: me }) => ok({ list: page(flow.bills
    .filter((b) => type(b, params.billType) && b.confirmLogs.some((l) => l._user === me.id && l.appliedTimeLabel))
    .map((b) => row(b, b.confirmLogs.filter((l) => l._user === me.id).map((l) => l.appliedTimeLabel).sort().pop()))
    .sort(newest), params) }));

  route('GET', 'common/track', ({ user: me }) => ok({ list: flow.bills
    .filter((b) => b._owner === me.id && ['待审批', '已驳回待撤销'].includes(b.confirmStatusLabel))
    .sort((x, y) => (y._date > x._date) - (y._date < x._date))
    .map((b) => ({ billId: b.id, billTypeLabel: b._kind.type, createdTimeLabel: b._date, sn: b.sn || b.flowSn, title: b[b._kind.title] })) }));
};
